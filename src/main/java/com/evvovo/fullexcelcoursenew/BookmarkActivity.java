/*
 * Shows the bookmark titles saved by the page screens and opens the matching link when a row is
 * tapped. Two JSON string lists are read from one preferences file, titles for the rows and links
 * for the targets. They are paired only by index, so entry n of one belongs to entry n of the
 * other.
 */
package com.evvovo.fullexcelcoursenew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Lists the titles of the pages bookmarked on the page screens (preferences "PREFERENCES_NAME",
 * JSON lists "title" and "links") and opens the chosen one through the "url" extra.
 */
public class BookmarkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        setSupportActionBar(findViewById(R.id.toolbar));

        // The links are read once here and captured by the click handler, so bookmarks saved later
        // are not seen until the screen is created again.
        final ArrayList<String> links = read("links");
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, read("title")));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The target is always Keyboardqanda, whichever screen saved the bookmark.
                // links.get relies on the links list being at least as long as the titles list.
                Intent page = new Intent(BookmarkActivity.this, Keyboardqanda.class);
                page.putExtra("url", links.get(position));
                startActivity(page);
            }
        });
    }

    private ArrayList<String> read(String key) {
        String json = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE).getString(key, null);
        // A key that was never saved yields an empty list, so the adapter shows no rows instead of
        // failing.
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }
}
