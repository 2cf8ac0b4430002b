/*
 * Shows the description of one trap, chosen by the integer TRAP_ID fragment argument. onCreateView
 * inflates fragment_trap and looks up its title, image, description and top views. A switch on the
 * id then fills them with the matching drawable and strings, or inflates the tutorial layout for
 * TUTO. Finally changeColor applies the background and text colours read from a Controller built
 * on the host activity.
 */
package info.runners.runtoescape.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.runners.runtoescape.R;
import info.runners.runtoescape.database.Controller;
import info.runners.runtoescape.elements.Trap;

/**
 * Fragment qui affiche la description d'un trap
 */
public class TrapFragment extends Fragment {

    /**
     * These are the values expected in the TRAP_ID argument, each one handled by a case of the
     * switch in onCreateView.
     */
    public static final int TUTO = -1 ;
    public static final int MUMMY = 0 ;
    public static final int HOLE = 1 ;
    public static final int PILLAR = 2 ;
    public static final int MUMMY_HARD = 3 ;
    /**
     * MAX_TRAP equals MUMMY_HARD, the highest trap id the switch handles.
     */
    public static final int MAX_TRAP = 3;

    private int id;
    private Controller controller ;
    private ImageView trap_image_view;
    private TextView title_trap_view ;
    private TextView description_trap_view ;
    private LinearLayout top_layout ;
    private Trap trap ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments Bundle. Bundle.getInt returns 0 when
        // TRAP_ID is absent, which selects the MUMMY case.
        id  = (getArguments().getInt("TRAP_ID")) ;
        View rootView = inflater.inflate(R.layout.fragment_trap, container, false);
        controller = new Controller(this.getActivity()) ;
        title_trap_view = rootView.findViewById(R.id.title_trap_view);
        trap_image_view = rootView.findViewById(R.id.image_trap_view) ;
        top_layout = rootView.findViewById(R.id.top_view) ;
        description_trap_view = rootView.findViewById(R.id.description_trap_view);
        // An id outside TUTO to MUMMY_HARD matches no case, so the views keep whatever the
        // fragment_trap layout defines.
        switch (id)
        {
            case TUTO :
                // For TUTO the returned view becomes the tutorial layout and no trap image or text
                // is set.
                rootView = inflater.inflate(R.layout.fragment_trap_tuto, container, false);
                break;
            case MUMMY :
                trap_image_view.setBackgroundResource(R.drawable.mummy_description);
                title_trap_view.setText(getResources().getString(R.string.mummy));
                description_trap_view.setText(R.string.mummy_trap_description);
                break;
            case HOLE :
                trap_image_view.setBackgroundResource(R.drawable.ditch_description);
                title_trap_view.setText(getResources().getString(R.string.ditch));
                description_trap_view.setText(R.string.ditch_description);
                break;
            case PILLAR :
                trap_image_view.setBackgroundResource(R.drawable.pillar_description);
                title_trap_view.setText(getResources().getString(R.string.pillar));
                description_trap_view.setText(R.string.pillar_description);
                break;
            case MUMMY_HARD :
                trap_image_view.setBackgroundResource(R.drawable.mummy_hard_description);
                title_trap_view.setText(getResources().getString(R.string.dark_mummy));
                description_trap_view.setText(R.string.dark_mummy_description);
                break;
        }
        // changeColor reads controller and top_layout, so it has to run after both are assigned
        // above, otherwise it would dereference null.
        changeColor();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Changer les couleurs du texte selon les préférences du joueur
     */
    private void changeColor()
    {
        int theme = controller.getTheme();
        int theme_text = controller.getThemeText() ;
        top_layout.setBackgroundColor(theme);
        description_trap_view.setTextColor(theme_text);
        title_trap_view.setTextColor(theme_text);
    }
}
