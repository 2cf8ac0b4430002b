/*
 * Binds a list of TrapDescription entries to the rows of a RecyclerView, one inflated
 * recycler_view_traps row per entry. The constructor stores the list, the offset of the selected
 * trap and a text colour read once from the activity's controller. onCreateViewHolder inflates a
 * row and the ViewHolder looks up its five views, then onBindViewHolder fills those views for a
 * given position.
 */
package info.runners.runtoescape.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.runners.runtoescape.R;
import info.runners.runtoescape.engines.graphic.utils.TrapDescription;
import info.runners.runtoescape.ui.activities.SuperActivity;

import java.util.List;

/**
 * Adapter pour le {@link RecyclerView} des trap, pour placer les {@link TrapDescription} dans les containers.
 */
public class TrapsAdapter extends RecyclerView.Adapter<TrapsAdapter.ViewHolder> {

    private SuperActivity activity ;
    private List<TrapDescription> traps ;
    /**
     * Compared against each trap's offset, not against its list position, so the highlight follows
     * the trap whatever order the list has.
     */
    private int itemSelected ;
    private int theme_text ;

    /**
     * Constructeur
     * @param activity Activity appelante
     * @param traps Liste des traps à afficher
     * @param itemSelected offset du trap selectionné
     */
    public TrapsAdapter(SuperActivity activity, List<TrapDescription> traps, int itemSelected) {
        this.activity = activity ;
        this.traps = traps ;
        this.itemSelected = itemSelected ;
        // The theme text colour is read once here and reused on every bind, so a theme change only
        // shows in a new adapter.
        theme_text = activity.getController().getThemeText() ;
    }

    /**
     * Classe ViewHolder pour le RecyclerView des trap
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name ;
        public TextView difficulty ;
        public TextView title ;
        public ImageView image ;
        public LinearLayout top_view;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.difficulty_title_view) ;
            top_view = v.findViewById(R.id.top_view) ;
            name = v.findViewById(R.id.name_text_view);
            difficulty = v.findViewById(R.id.difficulty_text_view);
            image = v.findViewById(R.id.icon_image_view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while passing parent
        // lets the row's layout params be resolved against it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_traps, parent, false);

        return new ViewHolder(v) ;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.difficulty.setTextColor(theme_text);
        holder.name.setTextColor(theme_text);
        holder.title.setTextColor(theme_text);
        TrapDescription current_trap = traps.get(position) ;
        // Example: with itemSelected 2, the row whose trap has offset 2 gets
        // view_background_selected, even if it sits at position 0.
        if(itemSelected == current_trap.getOffset())
            holder.top_view.setBackgroundResource(R.drawable.view_background_selected);

        holder.name.setText(current_trap.getName());
        holder.difficulty.setText(current_trap.getDifficulty());
        holder.image.setImageDrawable(activity.getResources().getDrawable(current_trap.getRessourcId()));
    }

    /**
     * Nombre d'éléments dans le Recycler view
     * @return Nombre d'elements traps
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position and
        // traps.get is not reached.
        return  (traps == null ? 0: traps.size());
    }
}
