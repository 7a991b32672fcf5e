/*
 * Runs the launch screen. onCreate starts loading the "n_start" ad, sets the stored sound to a
 * default, builds the song list from the file_mp3 array and stores it. It then branches on the
 * stored isFirstOpen flag. While the flag is false, a start button and policy text are shown;
 * pressing the button sets the flag and opens MainActivity. Once it is true, both are hidden and a
 * delayed runnable does the forwarding. onStart posts that runnable and onStop cancels it, so the
 * wait only runs while the screen is visible.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlavia.StorageFacade;
import com.jalvevik.antitheft.alarmwarning.model.Song;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StartActivity extends AppCompatActivity {

    @BindView(R.id.btn_start)
    Button btnStartNow;
    @BindView(R.id.txt_4)
    TextView txtPolicy;

    private ArrayList<Object> songList;
    Song currentSong;
    int selectedIndex = 0;
    boolean isFirstOpen;
    private final Handler handler = new Handler();
    private Runnable forward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        // No listener is passed; whether the ad is ready is checked later with isAdReady when the
        // timed jump fires.
        AdManager.loadAd(this,"n_start");
        // Choose a song when start app
        StorageFacade.put("name_song","Warning Sound 1.mp3");


        // Get the list song
        songList = new ArrayList<>();
        String[] sound = getResources().getStringArray(R.array.file_mp3);
        for (int i = 0; i < sound.length; i++) {
            currentSong = new Song();
            currentSong.setTitle(sound[i].trim());
            currentSong.setPath("android.resource://" + getApplicationContext().getPackageName() + "/raw/" + sound[i]);
            songList.add(currentSong);
        }
        StorageFacade.put("list_song", songList);

        //--- Check the first opening.
        isFirstOpen = StorageFacade.getOrDefault("isFirstOpen", false);
        if (txtPolicy != null) {
            txtPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (isFirstOpen) {
            // No show button and text in logo screen.
            btnStartNow.setVisibility(View.GONE);
            txtPolicy.setVisibility(View.GONE);
            // Returning users wait 5000 ms. The ad activity is started after MainActivity so it
            // sits on top, and finish removes the splash from the back stack. Leaving the splash
            // holds the wait, and coming back starts it again.
            forward = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                    startActivity(intent);
                    // The full-screen ad is shown only if it has finished loading by the time the
                    // wait ends; otherwise the user goes straight on to MainActivity.
                    if(AdManager.isAdReady(StartActivity.this,"n_start")){
                        Intent intentAdv = new Intent(StartActivity.this, AdvertisementFullActivity.class);
                        startActivity(intentAdv);
                    }
                    finish();
                }
            };
        } else {
            // Show the start button on the first launch.
            btnStartNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                    // The flag is saved before leaving, so the next launch takes the timed path.
                    StorageFacade.put("isFirstOpen", true);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(forward);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // forward is only set on the returning-user path, so a first launch schedules nothing.
        if (forward != null) {
            handler.postDelayed(forward, 5000);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
