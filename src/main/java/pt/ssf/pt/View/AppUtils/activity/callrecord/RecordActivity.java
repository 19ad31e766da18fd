/*
 * Records SOS voice notes from the microphone and lists the saved notes for playback. A tap on the
 * record button either stops the running recorder or starts a new one once RECORD_AUDIO is
 * granted, either at once or later through onRequestPermissionsResult. A new recorder writes a 3GP
 * file named after its start time under getFilesDir(). Stopping inserts a row with the file's
 * name, path and stop time, then reloads the list cursor sorted by KEY_DATE descending. The
 * recorder field is the shared state: non-null means a recording is running, and onClick and
 * onDestroy both branch on it.
 */
package pt.ssf.pt.View.AppUtils.activity.callrecord;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.R;

/**
 * SOS voice notes. Record starts the microphone into a new file in the app's files folder; Stop
 * keeps the note as a row of DatabaseHandler's table. The list shows the rows, newest first, and a
 * tapped row opens in an audio player through GenericFileProvider's content:// URI.
 */
public class RecordActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Must equal the provider's android:authorities in the manifest.
     */
    public static final String AUTHORITY = "pt.ssf.pt.provider";
    /**
     * Request code that ties the answer in onRequestPermissionsResult back to this request;
     * results with any other code are ignored there.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;

    private Toolbar toolbar;
    Button btn_record;
    ListView list_records;
    SimpleCursorAdapter adapter;
    /**
     * Non-null exactly while a recording runs: startRecording sets it, and stopRecording or a
     * failed start clears it, so it also tells the button which action a tap means.
     */
    MediaRecorder recorder;
    /**
     * The file of the current or last recording; stopRecording reads its name and path, so
     * startRecording must have set it first.
     */
    File recordFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        toolbar = (Toolbar) findViewById(R.id.toolbar_frag);
        // SRC_ATOP keeps the shape of the back arrow and paints it in frag_back_arrow.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.frag_back_arrow), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to MainActivity with the Check and notification extras, and finish()
                // keeps this screen from staying under it on the stack.
                Intent intent = new Intent(RecordActivity.this, MainActivity.class);
                intent.putExtra("Check", 1);
                intent.putExtra("notification", "ssss");
                startActivity(intent);
                finish();
            }
        });
        toolbar.setTitle("SOS Record");

        btn_record = (Button) findViewById(R.id.btn_record);
        btn_record.setOnClickListener(this);
        list_records = (ListView) findViewById(R.id.list_records);
        list_records.setEmptyView(findViewById(R.id.txt_rec_empty));
        list_records.setOnItemClickListener(this);

        // The cursor starts as null, and loadRecordings supplies it. The from and to arrays pair
        // KEY_NAME with txt_rec_name and KEY_DATE with txt_rec_date. With flags 0 the adapter does
        // not watch the cursor, so the list changes only when a new cursor is swapped in.
        adapter = new SimpleCursorAdapter(this, R.layout.item_record, null,
                new String[]{DatabaseHandler.KEY_NAME, DatabaseHandler.KEY_DATE},
                new int[]{R.id.txt_rec_name, R.id.txt_rec_date}, 0);
        // KEY_DATE holds epoch milliseconds; show it as a readable date.
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                // Returning true tells the adapter this view is already bound; false lets it bind
                // the name column as plain text.
                if (view.getId() == R.id.txt_rec_date) {
                    ((TextView) view).setText(DateFormat.getDateTimeInstance().format(new Date(cursor.getLong(columnIndex))));
                    return true;
                }
                return false;
            }
        });
        list_records.setAdapter(adapter);
        loadRecordings();
    }

    /**
     * Reads every column of every row, newest first. It runs on create and again after each save,
     * so a new note shows at the top.
     */
    private void loadRecordings() {
        Cursor cursor = DatabaseSingleton.getInstance(this).query(DatabaseHandler.TABLE_RECORDINGS,
                null, null, null, null, null, DatabaseHandler.KEY_DATE + " DESC");
        // changeCursor closes the previous cursor.
        adapter.changeCursor(cursor);
    }

    @Override
    public void onClick(View v) {
        // One button toggles the recording: a live recorder means Stop, and otherwise it means
        // Record after the permission check.
        if (v.getId() == R.id.btn_record) {
            if (recorder != null) {
                stopRecording();
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult, which starts the recording.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            } else {
                startRecording();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // An empty grantResults array means the request was interrupted, so it counts as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                Toast.makeText(this, "Permission needed to record audio", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startRecording() {
        // The name holds the start time down to the second. Locale.US keeps the digits ASCII
        // whatever the device locale is.
        String name = "SOS_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".3gp";
        recordFile = new File(getFilesDir(), name);
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start. Any other order throws IllegalStateException, which the catch
            // below handles.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            btn_record.setText("Stop");
        } catch (Exception e) {
            // Any failure releases the recorder and clears the field, so the next tap tries a
            // fresh start; the button text stays Record because it changes only after start
            // succeeds.
            recorder.release();
            recorder = null;
            Toast.makeText(this, "Could not start recording", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was captured; the note is still kept as a row.
            e.printStackTrace();
        }
        // Release runs whether or not stop threw, and clearing the field then switches the button
        // back to its start role.
        recorder.release();
        recorder = null;
        btn_record.setText("Record");

        // The row is written after the recorder is freed. KEY_DATE is the stop time, not the start
        // time that the file name holds.
        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.KEY_NAME, recordFile.getName());
        values.put(DatabaseHandler.KEY_PATH, recordFile.getAbsolutePath());
        values.put(DatabaseHandler.KEY_DATE, System.currentTimeMillis());
        DatabaseSingleton.getInstance(this).insert(DatabaseHandler.TABLE_RECORDINGS, null, values);
        loadRecordings();
        Toast.makeText(this, "Recording saved", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions the adapter's own cursor on the tapped row; a null cursor or a failed move
        // ends the handler quietly.
        Cursor cursor = adapter.getCursor();
        if (cursor == null || !cursor.moveToPosition(position)) {
            return;
        }
        File file = new File(cursor.getString(cursor.getColumnIndexOrThrow(DatabaseHandler.KEY_PATH)));
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // declared for AUTHORITY.
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "audio/*");
        // The read grant lets the chosen player open the content URI without any file access of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app found to play the recording", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // A recording still running when the screen closes is stopped and kept.
        if (recorder != null) {
            stopRecording();
        }
        // Passing null closes the adapter's current cursor before the activity goes.
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
