/*
 * Shows recent files as a two-column grid: onCreateView inflates the layout, opens the bookmark
 * store and calls setAdapterData, which reads the recent list from that store and hands it to a
 * RecentListAdapter.
 */
package com.zendeno.simplepdf;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendeno.simplepdf.Adapter.RecentListAdapter;
import com.zendeno.simplepdf.Databases.BookmarkHelper;

import java.io.IOException;
import java.util.ArrayList;

public class RecentFragment extends Fragment {

    public static final String URI_ROOT_PATH = "/data/data/com.example.simplepdf/stored_media/";
    TextView lblNoContent;
    RecyclerView grid;
    int[] logos = {
            R.drawable.icon_pdf,
            R.drawable.icon_pdf,
            R.drawable.icon_pdf,
            R.drawable.icon_pdf,
            R.drawable.icon_pdf,
            R.drawable.icon_pdf
    };
    ArrayList<String> stringArrayList = new ArrayList<>();
    String[] allRecentList;
    /**
     * Handed to the adapter empty; nothing in this class adds bitmaps.
     */
    ArrayList<Bitmap> bitmapArray;
    String[] clearlist = {""};
    Context context;
    ImageView imgDownload;
    RecentListAdapter adapter;
    private boolean iscancelDownload;
    private BookmarkHelper bookMark;
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.recent_fragmnet, container, false);
        // The hosting activity is the context for the store, layout manager and adapter.
        context = getActivity();
        grid = rootView.findViewById(R.id.grid);
        lblNoContent = rootView.findViewById(R.id.lblNoContent);
        // If the store cannot be opened, the error is only printed and bookMark stays null.
        try {
            bookMark = new BookmarkHelper(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        setAdapterData();
        return rootView;
    }

    /**
     * Needs grid, context and bookMark from onCreateView; each call builds a new list, layout
     * manager and adapter, rebinding the grid to a freshly read recent list.
     */
    public void  setAdapterData () {
        bitmapArray = new ArrayList<>();
        allRecentList = bookMark.getallRecentList();
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 2);
        grid.setLayoutManager(mGridLayoutManager);
        RecentListAdapter adapter = new RecentListAdapter(context, bitmapArray, allRecentList);
        grid.setAdapter(adapter);
    }
}
