/*
 * Binds a list of color definitions to list rows, each showing a color swatch and its display
 * name. getView inflates or recycles a row and keeps its two text views in a private holder stored
 * as the view tag. It paints the swatch by changing the fill of the swatch view's gradient
 * background. Rows whose bean is marked transparent get a clear swatch and a hidden name.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnono.pos.cloud.beans.ColorDefinitionBean;
import com.calnono.pos.handheld.R;

import java.util.List;

public class ColorCustomChoiceViewAdapter extends BaseAdapter{

    private LayoutInflater inflater = null;
    private List<ColorDefinitionBean> listBeans = null;

    public ColorCustomChoiceViewAdapter(Activity activity, List<ColorDefinitionBean> listBeans) {
        inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.listBeans = listBeans;

    }

    @Override
    public int getCount() {
        return listBeans==null? 0:listBeans.size();
    }

    @Override
    public Object getItem(int position) {

        // getItem always returns null and getItemId always returns 0, so callers must take beans
        // from the list they passed in rather than from the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        ViewHolder holder;

        // A recycled view without a holder tag is inflated fresh, since the holder lookup in the
        // else branch depends on the tag.
        if(convertView == null || convertView.getTag()==null)
        {
            vi = inflater.inflate( R.layout.color_choice_row, null );

            holder = new ViewHolder();
            holder.setTvColor( (TextView) vi.findViewById( R.id.color_color ) );
            holder.setTvColorName( (TextView) vi.findViewById( R.id.color_name ) );
            vi.setTag( holder );

        }
        else{
            holder = (ViewHolder) vi.getTag();
        }

        if(listBeans.get( position ).isTransparent){
            // INVISIBLE rather than GONE keeps the name's layout space while hiding the text.
            holder.getTvColorName().setVisibility( View.INVISIBLE );
            ((GradientDrawable) holder.getTvColor().getBackground().mutate()).setColor( Color.TRANSPARENT );
        }else{
            String colorHex = listBeans.get( position ).getColor();
            holder.getTvColorName().setVisibility( View.VISIBLE );
            holder.getTvColorName().setText( listBeans.get( position ).getDisplayName() );
            // mutate gives this view its own drawable state, so setting the fill does not recolor
            // other rows that share the same background resource. Color.parseColor throws
            // IllegalArgumentException for a string it cannot read, such as one without a leading
            // #.
            GradientDrawable shape = (GradientDrawable) holder.getTvColor().getBackground().mutate();
            shape.setColor( Color.parseColor( colorHex ) );
        }


        return vi;
    }


  private class ViewHolder
    {
        private TextView tvColor;
        private TextView tvColorName;

        public TextView getTvColor() {
            return tvColor;
        }

        public void setTvColor(TextView tvColor) {
            this.tvColor = tvColor;
        }

        public TextView getTvColorName() {
            return tvColorName;
        }

        public void setTvColorName(TextView tvColorName) {
            this.tvColorName = tvColorName;
        }

    }

}
