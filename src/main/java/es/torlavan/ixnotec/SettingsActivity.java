/*
 * Copies four Settings flags into check boxes when the screen is created, and writes each box back
 * as soon as it is clicked.
 */
package es.torlavan.ixnotec;

import app.ixnotec.Settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

/**
 * Switches sound, music, saving of gameplays and kids mode; each click is kept in Settings.
 */
public class SettingsActivity extends Activity {

    private Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Settings has to exist before the boxes are set from it below and before any click
        // reaches onCheckBoxClick.
        settings = new Settings(this);
        ((CheckBox) findViewById(R.id.checkBoxSound)).setChecked(settings.isSound());
        ((CheckBox) findViewById(R.id.checkBoxMusic)).setChecked(settings.isMusic());
        ((CheckBox) findViewById(R.id.checkBoxSave)).setChecked(settings.isSave());
        ((CheckBox) findViewById(R.id.checkBoxKids)).setChecked(settings.isKids());
    }

    public void onCheckBoxClick(View view) {
        // The click has already toggled the box, so isChecked gives the new value to store.
        boolean checked = ((CheckBox) view).isChecked();
        int id = view.getId();
        // All four boxes share this handler, and the view id chooses the setter; any other id
        // changes nothing.
        if (id == R.id.checkBoxSound) settings.setSound(checked);
        else if (id == R.id.checkBoxMusic) settings.setMusic(checked);
        else if (id == R.id.checkBoxSave) settings.setSave(checked);
        else if (id == R.id.checkBoxKids) settings.setKids(checked);
    }
}
