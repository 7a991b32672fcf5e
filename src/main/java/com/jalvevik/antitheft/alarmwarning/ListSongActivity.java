/*
 * Reads the song list from the store once, shows it through SongListAdapter, and on a tap writes
 * the chosen title back to the same store.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenlavia.StorageFacade;
import com.jalvevik.antitheft.alarmwarning.adapter.SongListAdapter;
import com.jalvevik.antitheft.alarmwarning.model.Song;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the stored "list_song"; a tap stores that song's title under "name_song" and moves the
 * mark to it.
 */
public class ListSongActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_song);
        // The list is read only here, so changes made to the store while the screen is open are
        // not shown.
        final ArrayList<Song> songs = StorageFacade.get("list_song");
        final SongListAdapter adapter = new SongListAdapter(this, songs);
        ListView listSong = findViewById(R.id.list_song);
        listSong.setAdapter(adapter);
        listSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the title is stored, not the path. The position indexes songs directly
                // because the adapter was built from this same list.
                StorageFacade.put("name_song", songs.get(position).getTitle());
                // Redraws the rows; without it the mark would stay on the old song until the rows
                // were rebuilt.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts here too.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
