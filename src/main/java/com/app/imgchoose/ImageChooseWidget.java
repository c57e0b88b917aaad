/*
 * Grid widget where the user picks images from one bucket, up to a limit. onAfterCreate loads the
 * images, title and limit from the form the host supplies. Grid clicks toggle each item's
 * isSelected flag and keep selectedImgs in step with it. The finish button appends the picks to
 * RuntimeData's shared list, which the zoom presenter reads, then closes through the host.
 */
package com.app.imgchoose;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.app.activity.persenter.Presenter;
import com.app.model.RuntimeData;
import com.app.model.form.ImageBukerForm;
import com.app.multiselectphotowidget.R;
import com.app.photo.ImageItem;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseWidget extends BaseWidget implements IImageChooseView {

    private ImageGridAdapter mAdapter;

    private List<ImageItem> mDataList = new ArrayList<ImageItem>();

    private GridView mGridView;

    private Button mFinishBtn;
    /**
     * Host view; getform, setTitletxt, finish and requestDataFail all forward to it, so it must be
     * set through setWidgetView first.
     */
    private IImageChooseWidgetView iview;
    private IImageChoosePresenter presenter;

    /**
     * Selected items keyed by imageId, so two items with the same id count as one pick.
     */
    private HashMap<String, ImageItem> selectedImgs = new HashMap<String, ImageItem>();
    // 最大选择数量
    private int availableSize;

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.act_image_choose);
        mGridView = (GridView) findViewById(R.id.gridview);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new ImageGridAdapter(getContext(), mDataList);
        mGridView.setAdapter(mAdapter);
        mFinishBtn = (Button) findViewById(R.id.finish_btn);
    }

    @Override
    public void setWidgetView(IView iview) {
        this.iview = (IImageChooseWidgetView) iview;
    }

    @Override
    protected void onAfterCreate() {
        ImageBukerForm form = getform();
        if (form != null) {
            // Throws if the form's image list is null; the grid holds the form's ImageItem objects
            // themselves, so toggling isSelected changes them in the form's list too.
            mDataList.addAll(form.imageList);
            if(mDataList!=null&&mDataList.size()>0){
                mAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(form.getBucketName())) {
                setTitletxt(form.getBucketName());
            }
            availableSize = form.getAvailableSize();
            // Example: with nothing picked and a limit of 9 the button reads 完成(0/9).
            mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize + ")");
        }
    }

    @Override
    protected void addViewAction() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem imageItem = mDataList.get(position);
                // 选中
                if (imageItem.isSelected) {
                    // Clicking a selected item always deselects it, even at the limit.
                    imageItem.isSelected = false;
                    selectedImgs.remove(imageItem.imageId);
                }
                // 未选中
                else {
                    // Example: with availableSize 3 and three picks, a fourth unselected item only
                    // shows the message and nothing changes; a limit of 0 blocks every pick.
                    if (selectedImgs.size() >= availableSize) {
                        requestDataFail("最多选择" + availableSize + "张图片");
                        return;
                    } else {
                        imageItem.isSelected = true;
                        selectedImgs.put(imageItem.imageId,imageItem);
                    }
                }
                mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize + ")");
                mAdapter.notifyDataSetChanged();
            }
        });
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order follows HashMap iteration, not click order.
                List<ImageItem> list = new ArrayList<ImageItem>(selectedImgs.values());
                if (list.size() > 0) {
                    // Appended, not replaced, so earlier entries in the shared list stay.
                    RuntimeData.getInstance().getmDataList().addAll(list);
                }
                // Closes even when nothing was picked.
                finish();
            }
        });
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new IImageChoosePresenter(this);
        }
        return presenter;
    }

    @Override
    public void netUnable() {

    }

    @Override
    public void netUnablePrompt() {

    }

    @Override
    public void startRequestData() {

    }

    @Override
    public void requestDataFinish() {

    }

    @Override
    public void requestDataFail(String str) {
        // Used for the limit message; the host decides how it is shown.
        iview.requestDataFail(str);
    }

    public ImageChooseWidget(Context context) {
        super(context);
    }

    public ImageChooseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageChooseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ImageBukerForm getform() {
        return iview.getform();
    }

    @Override
    public void setTitletxt(String s) {
        iview.setTitletxt(s);
    }

    @Override
    public void finish() {
        iview.finish();
    }
}
