/*
 * Binds a list of Recipe objects to grid cells, where a null entry stands for a loading row.
 * getItemViewType picks the layout, onCreateViewHolder inflates it, and onBindViewHolder fills a
 * recipe cell and loads its thumbnail with Glide. The adapter keeps the caller's list itself, so
 * entries the caller adds or removes appear after a notify call. RecyclerTouchListener turns
 * touches on the RecyclerView into ClickListener calls carrying the touched child's adapter
 * position.
 */
package helpers;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvavex.R;

import java.util.List;

public class RecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Recipe> recipes;
    private final Context context;

    public RecipeAdapter(List<Recipe> recipes, Context context) {
        this.recipes = recipes;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // 0: a recipe; 1: the loading row, which a null entry stands for
        return recipes.get(position) == null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates recipe_item and any other type loading_item. The empty anonymous
        // subclass is needed because ViewHolder is abstract.
        View view = LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.recipe_item : R.layout.loading_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Recipe recipe = recipes.get(position);
        // The loading row has no fields to fill.
        if (recipe == null) {
            return;
        }
        // The id, ingredients, recipe text and thumbnail URL are written into text views alongside
        // the title.
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.title)).setText(recipe.getTitle());
        ((TextView) view.findViewById(R.id.id)).setText(recipe.getId());
        ((TextView) view.findViewById(R.id.ingredients)).setText(recipe.getIngredients());
        ((TextView) view.findViewById(R.id.recipe)).setText(recipe.getRecipe());
        ((TextView) view.findViewById(R.id.recipe_thumb)).setText(recipe.getThumbnail());
        // Glide fetches the thumbnail URL asynchronously and sets it on the image view when it
        // arrives.
        Glide.with(context).load(recipe.getThumbnail()).into((ImageView) view.findViewById(R.id.thumbnail));
    }

    public interface ClickListener {

        void onClick(View view, int position);

        /**
         * Does nothing by default, so a lambda such as the one in Act_FavouriteRecipe only has to
         * handle taps.
         */
        default void onLongClick(View view, int position) {
        }
    }

    /** Turns a tap on an item into onClick and a long press into onLongClick. */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (child != null) {
                        // The child is found from the touch point, so a tap between cells finds
                        // none and is ignored.
                        clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (child != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            // Returning false lets every event go on to the items and to scrolling. The detector
            // only watches.
            return false;
        }
    }
}
