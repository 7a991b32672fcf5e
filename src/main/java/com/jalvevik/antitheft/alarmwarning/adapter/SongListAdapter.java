package com.jalvevik.antitheft.alarmwarning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavia.StorageFacade;
import com.jalvevik.antitheft.alarmwarning.R;
import com.jalvevik.antitheft.alarmwarning.model.Song;

import java.util.ArrayList;

/**
 * Adapter for the song picker list. It marks the row whose title equals the value
 * StorageFacade.getOrDefault returns for "name_song".
 */
public class SongListAdapter extends ArrayAdapter<Song> {

    Context context;

    ArrayList<Song> songs;

    private String selectedSong;

    public SongListAdapter(Context context, ArrayList<Song> songs) {
        super(context, R.layout.activity_list_song, songs);

        this.context = context;
        this.songs = songs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Song song = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // A row is inflated only when no recycled one is given. The text and check visibility
            // are both reset below, so a recycled row never keeps a stale mark.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_song, parent, false);
        }

        TextView nameTxt = convertView.findViewById(R.id.txt_name_song);
        ImageView imgCheck = convertView.findViewById(R.id.img_check_song);

        // Title without its four-character file extension
        nameTxt.setText(song.getTitle().substring(0, song.getTitle().length() - 4));

        // This is read again for every row, so a changed selection shows as soon as the list is
        // redrawn.
        selectedSong = StorageFacade.getOrDefault("name_song", null);
        if (selectedSong == null) {
            // When no song has been chosen, no row shows the check mark.
            imgCheck.setVisibility(View.GONE);
        } else {
            // The comparison uses the full title with its extension, not the shortened text shown.
            if (selectedSong.equals(song.getTitle())) {
                imgCheck.setVisibility(View.VISIBLE);
            } else {
                imgCheck.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
