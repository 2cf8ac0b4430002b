package info.runners.runtoescape.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.runners.runtoescape.R;
import info.runners.runtoescape.engines.graphic.utils.Skin;
import info.runners.runtoescape.ui.activities.SuperActivity;

import java.util.List;

/**
 * Adapter pour le {@link RecyclerView} des skins, pour placer les {@link Skin} dans les containers.
 */
public class SkinsAdapter extends RecyclerView.Adapter<SkinsAdapter.ViewHolder> {

    /**
     * Skins are shown in list order. getItemCount treats a null list as empty.
     */
    private List<Skin> skins ;
    private SuperActivity activity;
    private int itemSelectedEgyptian ;
    private int itemSelectedFireball;
    private int theme_text ;

    /**
     * Constructeur
     * @param activity Activity appelante
     * @param skins Skins que le Recycler doit afficher
     * @param itemSelectedEgyptian id du skin selectionné pour l'Egyptien
     * @param itemSelectedFireball id du skin selectionné pour la boule de feu
     */
    public SkinsAdapter(SuperActivity activity, List<Skin> skins, int itemSelectedEgyptian, int itemSelectedFireball)
    {
        this.activity = activity ;
        this.skins = skins;
        this.itemSelectedEgyptian = itemSelectedEgyptian ;
        this.itemSelectedFireball = itemSelectedFireball ;
        // The text colour is read only once, here, so a theme change only shows up in a new
        // adapter.
        theme_text = activity.getController().getThemeText();
    }


    /**
     * Classe ViewHolder pour le RecyclerView des skins
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name ;
        public TextView cost ;
        public ImageView image ;
        public LinearLayout top_view;

        public ViewHolder(View v) {
            super(v);
            top_view = v.findViewById(R.id.top_view) ;
            name = v.findViewById(R.id.name_text_view);
            cost = v.findViewById(R.id.cost_text_view);
            image = v.findViewById(R.id.icon_image_view);
        }
    }

    /**
     * CREER LA VIEW HOLDER
     * @param parent Parent ViewGroup
     * @param viewType type de vue
     * @return ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_skins, parent, false);
        return new ViewHolder(v) ;
    }

    /**
     * Remplir une view holder pour l'afficher dans le RecyclerView
     * @param holder ViewHolder du skin
     * @param position Position du skin selectionné dans le RecyclerView
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Colours are set on every bind because holders are reused for other positions.
        holder.cost.setTextColor(theme_text);
        holder.name.setTextColor(theme_text);
        Skin currentSkin = skins.get(position) ;
        // Un skin est selectionné s'il est celui de l'Egyptien ou de la boule de feu
        if (itemSelectedEgyptian == currentSkin.getId() || itemSelectedFireball == currentSkin.getId())
            holder.top_view.setBackgroundResource(R.drawable.view_background_selected);
        else
            holder.top_view.setBackgroundResource(R.drawable.view_background_sand);
        holder.name.setText(currentSkin.getName());
        // A bought skin shows the "bought" label instead of its price.
        if (currentSkin.isSell())
            holder.cost.setText(R.string.bought);
        else
            holder.cost.setText(Integer.toString(currentSkin.getCost()));
        // getRessource() must return a drawable resource id.
        holder.image.setImageDrawable(activity.getResources().getDrawable(currentSkin.getRessource()));
    }

    /**
     * Nombre d'éléments dans le Recycler view
     * @return Nombre d'elements skins
     */
    @Override
    public int getItemCount() {
        return  (skins == null ? 0: skins.size());
    }
}
