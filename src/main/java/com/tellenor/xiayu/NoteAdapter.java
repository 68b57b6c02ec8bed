/*
 * Binds a list of MyNote entries to list rows inflated from item_note. Recycled rows are reused
 * through a ViewHolder stored as the view's tag. Each bind attaches a new click listener to the
 * row's menu icon. That listener forwards the row position and row view to the one
 * OnMenuClickListener set through setOnMenuClickListener, so it must be set before any menu icon
 * is clicked.
 */
package com.tellenor.xiayu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class NoteAdapter extends BaseAdapter {



    private Context mContext;
    /**
     * Held by reference, so changes to the caller's list appear here once the adapter is told the
     * data changed.
     */
    private List<MyNote> mDatas;
    private LayoutInflater mInflater;
    private OnMenuClickListener mOnMenuClickListener;

    public NoteAdapter(Context context, List<MyNote> datas){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public MyNote getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View note;
        ViewHolder vh;

        // A null convertView means no recycled row is available, so a row is inflated and its
        // child views are looked up once and cached in the holder.
        if (convertView == null) {
            vh = new ViewHolder();

            note = mInflater.inflate(R.layout.item_note, parent, false);

            vh.mtitle = (TextView) note.findViewById(R.id.note_title);
            vh.mtext = (TextView) note.findViewById(R.id.note_text);
            vh.mtime = (TextView) note.findViewById(R.id.note_time);
            vh.mid = (TextView) note.findViewById(R.id.note_id);
            vh.mmenu = (ImageView) note.findViewById(R.id.note_menu);

            note.setTag(vh);
        } else {
            // A recycled row already carries its holder as a tag, which avoids repeating the
            // findViewById lookups.
            vh = (ViewHolder) convertView.getTag();
            note = convertView;
        }
        MyNote cur = mDatas.get(position);

        // Concatenating with an empty string turns the id into text.
        vh.mid.setText("" + cur.getId());
        vh.mtitle.setText(cur.getTitle());
        vh.mtext.setText(cur.getText());
        vh.mtime.setText(cur.getTime());
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the position it was first built for.
        vh.mmenu.setOnClickListener(new MenuClickListener(position, note));
        return note;
    }

    public static class ViewHolder {

        TextView mid;
        TextView mtitle;
        TextView mtext;
        TextView mtime;
        ImageView mmenu;

    }

    /**
     * Captures the position and row view at bind time for the click callback.
     */
    class MenuClickListener implements View.OnClickListener {
        private final int position;
        private final View v;

        @Override
        public void onClick(View view) {
            // passes the item view, not the clicked menu icon
            mOnMenuClickListener.onMenuClick(position, v);
        }

        MenuClickListener(int position, View v) {
            this.position = position;
            this.v = v;
        }
    }
    public void setOnMenuClickListener(OnMenuClickListener listener){
        this.mOnMenuClickListener = listener;
    }
    public interface OnMenuClickListener{
        void onMenuClick(int position,View v);
    }
}
