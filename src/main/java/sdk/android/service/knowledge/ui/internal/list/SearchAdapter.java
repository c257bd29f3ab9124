/*
 * Holds the search result articles and exposes a RecyclerView adapter over them. The adapter
 * inflates one article row per item, fills it with the article and the listener's icon, and opens
 * the article through the listener on a tap. Callers change items and hasResults, and
 * setHasResults redraws every row.
 */
package sdk.android.service.knowledge.ui.internal.list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.knowledge.ui.internal.views.ArticleItemView;

import java.util.ArrayList;
import java.util.List;

import app.knowledge.model.Article;
import soltator.web.app.R;

/**
 * The rows of the knowledge search results: one article each, opened by a tap. hasResults tells
 * whether a further page may be loaded (the presenter sets it as the scroll's load-more flag).
 */
public class SearchAdapter {

    public interface Listener {
        void openArticle(Article article);

        Drawable getIcon(Article article);
    }

    public final Listener listener;
    /**
     * Read by the adapter on every bind and count; after this list is replaced or changed, the
     * adapter must be told, as setHasResults does.
     */
    public List<Article> items = new ArrayList<>();
    public boolean hasResults;

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> recyclerAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The root of the inflated layout must be an ArticleItemView, or the cast fails.
            ArticleItemView view = (ArticleItemView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.knowledge_article_item, parent, false);
            // An empty anonymous subclass, since ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Article article = items.get(position);
            ((ArticleItemView) holder.itemView).setArticleContent(article, listener.getIcon(article));
            // Set on every bind, so a recycled row opens the article it now shows, not the one it
            // was made for.
            holder.itemView.setOnClickListener(v -> listener.openArticle(article));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    public SearchAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setHasResults(boolean hasResults) {
        this.hasResults = hasResults;
        recyclerAdapter.notifyDataSetChanged();
    }
}
