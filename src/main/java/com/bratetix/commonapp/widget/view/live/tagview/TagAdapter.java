/*
 * Binds tag items into the cells of a horizontal tag strip, choosing a row layout and a sizing
 * rule from the style integer its owner sets. The owning view pushes its settings through the
 * setters before data is shown. createItemView reads style only when a cell is inflated, while
 * afterBindViewHolder reads style, widthMode and the stored sizes on every bind. Each bind writes
 * the adapter position back into the item and attaches a click listener that holds that item. A
 * click either opens the tag page through ActivityRouter or, for selectable styles, moves the
 * selected flag to the clicked item across the shared list and refreshes it.
 */
package com.bratetix.commonapp.widget.view.live.tagview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.noimgtagview.NoImgTagListener;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

public class TagAdapter extends BaseRecyclerAdapter<TagViewHolder, TagItem> {
    private boolean boldSelected = false;
    private int itemWidth;
    private int itemHeight;
    private int widthMode = TagView.MODE_FIT;
    private int style;
    private NoImgTagListener tagClickListener;
    private Activity activity;
    private boolean canSelect = false;
    private boolean hideCheckMark;
    /**
     * Number of positions kept to the left of a selected item when the strip auto-scrolls; the
     * default of 2 leaves two earlier tags visible.
     */
    private int scrollOffset = 2;
    private boolean scrollOnSelect = false;
    private MyRecyclerView recyclerView;
    private int iconSize;

    public TagAdapter(Context context, ArrayList<TagItem> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup parent, final int viewType) {
        // The layout is chosen only when a cell is inflated, so cells that already exist keep
        // their layout if style changes later. The field starts at 0 until setStyle runs, and 0 or
        // any unknown value falls through to the default layout at the end.
        if (style == TagView.STYLE_DEFAULT) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag, parent, false);
            return view;
        } else if (style == TagView.STYLE_NO_IMAGE) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_noimg, parent, false);
            return view;
        } else if (style == TagView.STYLE_UI3) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_ui6, parent, false);
            return view;
        } else if (style == TagView.STYLE_UI4) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_ui3, parent, false);
            return view;
        } else if (style == TagView.STYLE_UI5) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_ui5, parent, false);
            return view;
        }else if (style == TagView.STYLE_UI6) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_ui6, parent, false);
            return view;
        }


        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag, parent, false);
        return view;
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHideCheckMark(boolean hideCheckMark) {
        this.hideCheckMark = hideCheckMark;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    @Override
    protected TagViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new TagViewHolder(convertView);
    }

    public void setBoldSelected(boolean boldSelected) {
        this.boldSelected = boldSelected;
    }

    public void setTagClickListener(NoImgTagListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setScrollOnSelect(boolean scrollOnSelect) {
        this.scrollOnSelect = scrollOnSelect;
    }

    /**
     * Sizes are pixel values written straight into layout params during binding. They are only
     * read when cells are bound, so a refresh is needed after changing them.
     */
    public void setItemSize(int width, int height, int imgSize) {
        itemWidth = width;
        itemHeight = height;
        iconSize = imgSize;
    }

    @Override
    protected void afterBindViewHolder(TagViewHolder holder, int position) {
        // STYLE_DEFAULT fixes both width and height and STYLE_UI5 always wraps, while the other
        // styles follow widthMode. Any other widthMode value leaves the width the cell already
        // had, which for a recycled cell is the width from its last bind.
        if (style == TagView.STYLE_DEFAULT) {
            holder.itemView.getLayoutParams().width = itemWidth;
            holder.itemView.getLayoutParams().height = itemHeight;
        } else if (style == TagView.STYLE_NO_IMAGE) {
            if (widthMode == TagView.MODE_FIT) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (widthMode == TagView.MODE_WRAP) {
                holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (style == TagView.STYLE_UI3 || style == TagView.STYLE_UI6) {
            if (widthMode == TagView.MODE_FIT) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (widthMode == TagView.MODE_WRAP) {
                holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (style == TagView.STYLE_UI4) {
            if (widthMode == TagView.MODE_FIT) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (widthMode == TagView.MODE_WRAP) {
                holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (style == TagView.STYLE_UI5) {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        TagItem item = getItem(position);
        // Written back so the owning view can read tag.position when a tag is passed to
        // setSelectedTag.
        item.position = position;

        // Only layouts that contain an icon view get one, sized as a square of iconSize pixels.
        if (holder.icon != null) {
            holder.icon.getLayoutParams().width = iconSize;
            holder.icon.getLayoutParams().height = iconSize;
            ImageLoader.loadImage(getContext(), holder.icon, ApiConfig.getImageUrl(item.img));
        }
        if (style == TagView.STYLE_NO_IMAGE) {
            if (item.selected) {
                if (holder.checkMark != null) {
                    if (!hideCheckMark) {
                        holder.checkMark.setVisibility(View.VISIBLE);
                        // The check mark is made as wide as the tag name measured with the text's
                        // paint, so a name measuring 84 px gets an 84 px mark under it.
                        int checkWidth = (int) holder.text.getPaint().measureText(item.name);
                        ViewGroup.LayoutParams lp = holder.checkMark.getLayoutParams();
                        lp.width = checkWidth;
                        holder.checkMark.setLayoutParams(lp);
                    } else {
                        holder.checkMark.setVisibility(View.INVISIBLE);
                    }
                }
                // Both branches set the typeface because cells are recycled; without the reset, a
                // cell that once showed a selected tag would stay bold.
                if (boldSelected) {
                    holder.text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hottag_txt_on));
            } else {
                if (holder.checkMark != null) {
                    holder.checkMark.setVisibility(View.INVISIBLE);
                }
                if (boldSelected) {
                    holder.text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hottag_txt));
            }
            holder.text.setSelected(item.selected);

        } else if (style == TagView.STYLE_UI3) {
            holder.text.setSelected(item.selected);
        } else if (style == TagView.STYLE_UI6) {
            // STYLE_UI6 always shows the selected appearance, whatever the item's flag says.
            holder.text.setSelected(true);

        } else if (style == TagView.STYLE_UI4) {
            holder.text.setSelected(item.selected);
        } else if (style == TagView.STYLE_UI5) {
            if (holder.divider != null) {
                // The first cell hides its divider so separators only appear between tags.
                if (position == 0) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
            if (holder.icon != null) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.icon.getLayoutParams();
                if (item.selected) {
                    lp.horizontalBias = 1;
                } else {
                    lp.horizontalBias = 1;
                }
                holder.icon.setLayoutParams(lp);
            }
        }

        // This runs on every bind of the selected item, so each full refresh scrolls again.
        // Position 6 with offset 2 scrolls to 4, and position 1 gives -1, which is clamped to 0.
        if (scrollOnSelect) {
            if (item.selected) {
                if (recyclerView != null) {
                    int scroll = position - scrollOffset;
                    if (scroll < 0) {
                        scroll = 0;
                    }
                    recyclerView.smoothScrollToPosition(scroll, 150f);
                }
            }
        }
        if (holder.text != null) {
            holder.text.setText(item.name);
        }
        // A new listener is attached on each bind and holds the item object rather than its
        // position.
        holder.itemView.setOnClickListener(new TagItemClickListener(item));

    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    private class TagItemClickListener implements View.OnClickListener {
        private TagItem tagItem;

        public TagItemClickListener(TagItem tagItem) {
            this.tagItem = tagItem;
        }

        @Override
        public void onClick(View v) {
            // STYLE_DEFAULT, STYLE_UI6, or canSelect open the tag page with the clicked item and
            // the whole list. The return skips the selection logic below, and activity must
            // already be set for start.
            if (style == TagView.STYLE_DEFAULT || style == TagView.STYLE_UI6 || canSelect) {

                Intent intent = new Intent();
                intent.putExtra("TAG", tagItem);
                intent.putExtra("TAGLIST", getDatas());
                if (style == TagView.STYLE_UI6) {
                    intent.putExtra("MODE", 77);
                }
                ActivityRouter.of("TAGLIVEACTIVITY").start(activity, intent);
                return;
            }

            // Keeps at most one item selected by clearing every flag before setting the clicked
            // one. Clicking the item that is already selected skips the refresh but still notifies
            // the listener.
            if (style == TagView.STYLE_NO_IMAGE || style == TagView.STYLE_UI3 || style == TagView.STYLE_UI4) {
                if (!tagItem.selected) {
                    for (TagItem item : getDatas()) {
                        item.selected = false;
                    }
                    tagItem.selected = true;
                    notifyDataSetChanged();
                }
                if (tagClickListener != null) {
                    tagClickListener.onTagClick(tagItem);
                }
            }

        }
    }

    public void setWidthMode(int widthMode) {
        this.widthMode = widthMode;
    }
}
