/*
 * Binds NotificationItem rows to notification_item views and opens a detail screen on tap.
 * onBindViewHolder fills the title, body and time, loads the image through Glide or falls back to
 * the app logo, and colours unread rows yellow. A tap hands the item's fields to nextScreen as
 * intent extras, which NotificationWebView or NotificationTextView read back under the same keys.
 * The list is held by reference, so code that changes it must notify the adapter itself.
 */
package com.bradetro.vishnupuranam.notify;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradetro.vishnupuranam.R;
import com.bradetro.vishnupuranam.notify.activity.NotificationTextView;
import com.bradetro.vishnupuranam.notify.activity.NotificationWebView;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * This is the very list the activity fills; it is not copied.
     */
    private final List<NotificationItem> notificationItems;
    Context context;


    public NotificationAdapter(Context context, List<NotificationItem> notificationItems) {
        this.notificationItems = notificationItems;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View convertView = layoutInflater.inflate(R.layout.notification_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(notificationItems.get(position).getNotification_title());
        holder.body.setText(notificationItems.get(position).getNotification_message());
        holder.time.setText(notificationItems.get(position).getNotification_time());
        // Action id "1" opens the URL in "content", "2" shows it as HTML; any other value does
        // nothing on tap. A null action id makes the String switch throw NullPointerException.
        holder.clickLayout.setOnClickListener(v -> {
            switch (notificationItems.get(position).getNotification_action_id()) {
                case "1":
                    nextScreen(notificationItems.get(position), new Intent(context, NotificationWebView.class));
                    break;
                case "2":
                    nextScreen(notificationItems.get(position), new Intent(context, NotificationTextView.class));
                    break;
            }
        });
        // A null image URL falls back to the bundled logo, which also replaces any picture a
        // recycled view still holds from an earlier row.
        if (notificationItems.get(position).getNotification_image() == null) {
            holder.imageView.setImageResource(R.drawable.app_logo);
        } else {
            Glide.with(context).load(notificationItems.get(position).getNotification_image()).into(holder.imageView);
        }
        // seen is 1 for unread rows, so those are yellow; the else branch is needed because a
        // recycled holder would otherwise keep the yellow from an earlier row.
        if (notificationItems.get(position).getSeen() == 1) {
            holder.clickLayout.setBackgroundColor(context.getResources().getColor(R.color.yellow));
        } else holder.clickLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public int getItemCount() {
        return notificationItems.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout clickLayout;
        TextView title, body, time;
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            body = itemView.findViewById(R.id.notification_body);
            time = itemView.findViewById(R.id.notification_time);
            clickLayout = itemView.findViewById(R.id.notification_click);
            imageView = itemView.findViewById(R.id.notification_image);
        }
    }

    /**
     * These keys must match the getStringExtra keys in the detail screens, including the space in
     * "Notification ID", which they pass to updateSeen. content is a URL for the web screen and
     * HTML for the text screen. context is the Notification activity, so no new-task flag is
     * needed.
     */
    public void nextScreen(NotificationItem notificationItem, Intent i) {
        i.putExtra("web_title", notificationItem.getNotification_title());
        i.putExtra("content", notificationItem.getNotification_action());
        i.putExtra("desc", notificationItem.getNotification_action_desc());
        i.putExtra("image", notificationItem.getNotification_image());
        i.putExtra("Notification ID", notificationItem.getNotification_id());
        context.startActivity(i);
    }
}
