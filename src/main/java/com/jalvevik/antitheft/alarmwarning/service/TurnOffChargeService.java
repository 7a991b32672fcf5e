/*
 * Plays the chosen alarm song in a loop at full media volume and shows an ongoing notification
 * that opens PasswordActivity. onCreate saves the current music-stream volume and raises it to the
 * maximum. It looks up "name_song" among the bundled asset names or the stored "list_song"
 * entries, then prepares the player asynchronously, and onPrepared starts playback. Playback lasts
 * until the service is destroyed, which stops and releases the player and restores the saved
 * volume.
 */
package com.jalvevik.antitheft.alarmwarning.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zenlavia.StorageFacade;
import com.jalvevik.antitheft.alarmwarning.PasswordActivity;
import com.jalvevik.antitheft.alarmwarning.R;
import com.jalvevik.antitheft.alarmwarning.model.Song;

import java.util.ArrayList;
import java.util.Arrays;

public class TurnOffChargeService extends Service implements MediaPlayer.OnPreparedListener {

    MediaPlayer mediaPlayer;
    int maxVolume;
    /**
     * Captured before the volume is raised, so onDestroy can restore what the user had.
     */
    int originalVolume;
    AudioManager audioManager;
    NotificationManager notificationManager;
    private ArrayList<Song> songs;
    String songName;
    String songPath;
    String channelId = "my_channel_01";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 changes the volume without showing the volume UI or playing a feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);


        // Dereferenced in the loop below whenever a song name is set, so the stored list must
        // exist in that case.
        songs = StorageFacade.get("list_song");
        songName = StorageFacade.getOrDefault("name_song", null);
        String[] bundledSongs = getResources().getStringArray(R.array.file_mp3);

        // TextUtils.isEmpty covers both null and "", so without a selection no path is looked up.
        if (!TextUtils.isEmpty(songName)) {
            // The loop does not break, so with duplicate titles the last match supplies the path.
            for (Song song : songs) {
                if (songName.equals(song.getTitle())) {
                    songPath = song.getPath();
                }
            }
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);

        try {
            // Bundled songs are played from assets, user songs from their file path
            if (Arrays.asList(bundledSongs).contains(songName)) {
                // The asset file name is the song name itself, as listed in R.array.file_mp3.
                AssetFileDescriptor descriptor = getAssets().openFd(songName);
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                // MediaPlayer keeps its own copy of the descriptor, so it can be closed once
                // setDataSource returns.
                descriptor.close();
            } else {
                // If no path was found, String.valueOf turns the null into the text "null", and
                // whatever setDataSource throws is printed by the catch.
                mediaPlayer.setDataSource(String.valueOf(songPath));
            }
            mediaPlayer.setLooping(true);
            // prepareAsync returns at once, and playback starts only when onPrepared is called.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent notifyIntent = new Intent(this, PasswordActivity.class);
        // FLAG_UPDATE_CURRENT keeps any existing PendingIntent for request code 0 and updates its
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        String name = getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
        mBuilder
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Warning")
                .setContentText("Tap to stop Anti Theft mode")
                .setContentInfo("Info")
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(pendingIntent);

        // Id 222 is distinct from the 444 and 555 used by the status services, so the alarm
        // notification shows alongside them.
        startForeground(222, mBuilder.build());


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Called once preparation finishes. Looping was set before preparing, so the song repeats
        // until the service stops.
        mediaPlayer.start();
    }

    @Override
    public void onDestroy() {
        // stop throws while the song is still preparing or failed to load; the player is released
        // and the original volume restored all the same.
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        // Restores the volume saved in onCreate with no UI, after the player is released.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
    }

}
