/*
 * Builds its screen entirely in code as a ListView over titles. A tapped position indexes the
 * parallel ids array, which supplies the stored id, the id extra and the page name "<id>.html" for
 * TutorialWebView.
 */
package com.fentatia.LearnML;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the tutorials. A choice saves its id for the toolbar title of TutorialWebView, counts
 * towards the exit ad, and opens the tutorial's page from the assets.
 */
public class MainActivity extends AppCompatActivity {

    ListView list;
    /**
     * Must stay index-aligned with titles: row 3 shows "Learn deep learning" and gives "deep", so
     * the page extra becomes "deep.html". A new tutorial needs an entry in the same slot of both
     * arrays.
     */
    String[] ids = {"basic", "advance", "more", "deep", "flow"};
    String[] titles = {"Learn Basics", "Learn Advance", "Other...", "Learn deep learning", "Learn tensorflow"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                new dataclass(MainActivity.this).write("id", ids[position]);
                dataclass.counter++;
                Intent intent = new Intent(MainActivity.this, TutorialWebView.class);
                intent.putExtra("url", ids[position] + ".html");
                intent.putExtra("id", ids[position]);
                startActivity(intent);
            }
        });
        setContentView(list);
    }
}
