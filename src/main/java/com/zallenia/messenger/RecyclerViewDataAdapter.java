/*
 * Binds a list of SectionData to a RecyclerView with one row per section. Each row shows the
 * section title and fills its LinearLayout with one inflated view per AppItem, showing that app's
 * icon and name. Tapping an app opens its store page through the market scheme. If no installed
 * app handles that scheme, the tap falls back to the Play Store web address.
 */
package com.zallenia.messenger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

//one row per section: its header title, then its apps, each its icon and name
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.SectionHolder> {
    Context mContext;
    ArrayList<SectionData> dataList;

    public RecyclerViewDataAdapter(Context context, ArrayList<SectionData> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(mContext).inflate(R.layout.list_section, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        SectionData section = dataList.get(position);
        holder.itemTitle.setText(section.getHeaderTitle());
        // Holders are recycled, so the app views left from the section bound before are removed
        // first; without this, apps from different sections would pile up in one row.
        holder.items.removeAllViews();
        for (final AppItem app : section.getAllItemsInSection()) {
            // The container is passed as parent only so that the view gets LinearLayout layout
            // params, and false leaves it unattached; addView below attaches it.
            View appView = LayoutInflater.from(mContext).inflate(R.layout.list_app, holder.items, false);
            ((ImageView) appView.findViewById(R.id.appIcon)).setImageBitmap(app.icon);
            ((TextView) appView.findViewById(R.id.appName)).setText(app.name);
            appView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.appID)));
                    } catch (ActivityNotFoundException e) {
                        // Same id over http, which a browser can open.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.appID)));
                    }
                }
            });
            holder.items.addView(appView);
        }
    }

    @Override
    public int getItemCount() {
        // One row per section, however many apps the section holds.
        return dataList.size();
    }

    /**
     * Looks up the title and the app container once for each inflated row, so binding does not
     * repeat findViewById for them.
     */
    static class SectionHolder extends RecyclerView.ViewHolder {
        TextView itemTitle;
        LinearLayout items;

        SectionHolder(View view) {
            super(view);
            itemTitle = view.findViewById(R.id.itemTitle);
            items = view.findViewById(R.id.items);
        }
    }
}
