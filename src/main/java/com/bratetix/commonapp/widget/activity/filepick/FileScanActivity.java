/*
 * Screen that lists local PDF or TXT files found through the MediaStore files table. Once storage
 * permissions are granted, PermissionObserver runs the first PDF query. Tapping a tab runs
 * queryFiles again with that extension, which is mapped to a MIME type. fillFileList then rebuilds
 * the items list in place, and the adapter holds that same list, so notifying it is enough. A
 * media-scan broadcast for the external storage root goes out at start and on each later resume,
 * so files added meanwhile can appear.
 */
package com.bratetix.commonapp.widget.activity.filepick;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.widget.activity.filepick.adapter.FileScanAdapter;
import com.bratetix.commonapp.widget.activity.filepick.pojo.FileScanItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;

public class FileScanActivity extends BaseRouterActivity {
    private static final String TYPE_PDF = "pdf";
    private static final String TYPE_TXT = "txt";
    private ImageView backView;
    private MyRecyclerView listView;
    private TextView pdfTab;
    private TextView txtTab;
    private TextView countText;

    /**
     * The same list instance is handed to the adapter, so it has to be cleared and refilled, not
     * reassigned.
     */
    private ArrayList<FileScanItem> items;
    private FileScanAdapter adapter;
    /**
     * True until the first afterOnResume, so the scan that initData has just sent is not repeated
     * on that first resume.
     */
    private boolean firstLaunch;
    /**
     * Columns read for each row: index 0 gives the file path, index 1 the title used as the base
     * file name.
     */
    private String[] columns;
    private RxPermissions permissions;

    public FileScanActivity() {
        firstLaunch = true;
        columns = new String[]{"_data", MediaStore.Audio.Media.TITLE};
    }

    /**
     * Creates the list and the adapter only once, so a second call reuses them and the list stays
     * shared.
     */
    private void initRecyclerView() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new FileScanAdapter(this, items);
            adapter.setActivity(this);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
    }

    /**
     * Asks for write and read storage permission together; RxPermissions emits one combined
     * Boolean, which PermissionObserver turns into a PDF query or a toast.
     */
    private void requestPermissions() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        String[] permissionArr = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        permissions.request(permissionArr).subscribe(new PermissionObserver(this));//接收权限回调
    }

    /**
     * Disables the tab for the type now shown, so tapping it cannot run the same query again; any
     * type other than txt is treated as pdf.
     */
    private void updateTabs(String type) {
        if (type.equals(TYPE_TXT)) {
            pdfTab.setEnabled(true);
            txtTab.setEnabled(false);
        } else {
            pdfTab.setEnabled(false);
            txtTab.setEnabled(true);
        }
    }

    /**
     * Selects rows whose mime_type equals the type the platform maps from the extension, e.g. pdf
     * to application/pdf. It is package-private so that PermissionObserver can call it.
     */
    final void queryFiles(String type) {
        Cursor cursor = getContentResolver().query(
                MediaStore.Files.getContentUri("external"), null,
                "mime_type=?",
                new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(type)}, null);
        fillFileList(cursor, type);
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // Skipped on the first resume because initData has just sent the same scan request.
        if (!firstLaunch) {
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        firstLaunch = false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        initRecyclerView();
        pdfTab.setSelected(true);
        txtTab.setSelected(false);
        // The list is first filled only after permission is granted, inside PermissionObserver.
        requestPermissions();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        listView = (MyRecyclerView) findViewById(R.id.rv_list);
        pdfTab = (TextView) findViewById(R.id.tv_pdf);
        txtTab = (TextView) findViewById(R.id.tv_txt);
        countText = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Shows a count of 0 until the first query fills the list.
        countText.setText(String.format(getResources().getString(R.string.file_local_scan_num_format), "0"));
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_localfile_scan);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        pdfTab.setOnClickListener(this);
        txtTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pdf:
                queryFiles(TYPE_PDF);
                break;
            case R.id.tv_txt:
                queryFiles(TYPE_TXT);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the list from the cursor, closes the cursor, then refreshes the adapter, the tabs
     * and the count. A null or empty cursor leaves the list empty and the count at 0.
     */
    private void fillFileList(Cursor cursor, String type) {
        items.clear();
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(columns[0]));
                String fileName = cursor.getString(cursor.getColumnIndexOrThrow(columns[1]));
                FileScanItem item = new FileScanItem();
                item.filePath = filePath;
                // The queried type is appended to the title; e.g. title report with type pdf gives
                // report.pdf.
                item.fileName = fileName + "." + type;
                item.displayPath = filePath;

                items.add(item);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close(); // 关闭游标
        }
        // The adapter holds the same list, so a notify is enough to show the new rows.
        adapter.notifyDataSetChanged();
        updateTabs(type);
        countText.setText(String.format(getResources().getString(R.string.file_local_scan_num_format), String.valueOf(items.size())));
    }

}
