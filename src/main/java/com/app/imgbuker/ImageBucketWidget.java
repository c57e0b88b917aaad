/*
 * List widget that shows image buckets and passes the picked one on. onCreateContent builds the
 * ListView over mDataList and gets the ImageFetcher. onAfterCreate then goes through the
 * presenter, which calls back initData to fill that same list. A row click marks that bucket as
 * the only selected one and forwards a form to the host view set through setWidgetView; the form
 * holds the bucket's name, its images and the maximum choice count.
 */
package com.app.imgbuker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.activity.persenter.Presenter;
import com.app.model.RuntimeData;
import com.app.model.form.ImageBukerForm;
import com.app.multiselectphotowidget.R;
import com.app.photo.ImageBucket;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class  ImageBucketWidget extends BaseWidget  implements IImageBuckerView{

    private List<ImageBucket>  mDataList=new ArrayList<ImageBucket>();
    private ListView mListView;
    private ImageBucketAdapter mAdapter;
    /**
     * Set only by getPresenter, which must have run before onAfterCreate or getData throws.
     */
    private ImageBuckerPresenter presenter;
    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.act_image_bucket_choose);
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new ImageBucketAdapter(getContext(),mDataList );
        mListView.setAdapter(mAdapter);
        mHelper = ImageFetcher.getInstance(getContext());
    }

    private IImageBuckerWidgetView iView;
    @Override
    public void setWidgetView(IView iview) {
        // The cast throws if the host does not implement IImageBuckerWidgetView.
        this.iView=(IImageBuckerWidgetView)iview;
    }

    @Override
    protected void onAfterCreate() {
        presenter.getData();
    }

    @Override
    protected void addViewAction() {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    //标记选中项
                    selectOne(position);
                    ImageBukerForm  form=new ImageBukerForm();
                    // The limit comes from RuntimeData's shared maximum, which the choose screen
                    // later reads as availableSize.
                    form.setAvailableSize(RuntimeData.getInstance().getMaxchooseSiza());
                    form.setBucketName(mDataList.get(position).bucketName);
                    form.setImageList(mDataList.get(position).imageList);
                    toChooseImage(form);
                }
            });
    }

    @Override
    public Presenter getPresenter() {
        if(presenter==null){
            presenter=new ImageBuckerPresenter(this);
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
    public void requestDataFail(String s) {

    }

    public ImageBucketWidget(Context context) {
        super(context);
    }

    public ImageBucketWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageBucketWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Assigned in onCreateContent; initData depends on that having run.
     */
    private ImageFetcher mHelper;

    @Override
    public void initData() {
        // Appends without clearing, so a second call would list every bucket twice.
        mDataList.addAll(mHelper.getImagesBucketList(false));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 选中指定项，其余项取消选中
     */
    private void selectOne(int  position){
        int size=mDataList.size();
        // Example: position 2 of 4 rows leaves only row 2 selected; a position outside the list
        // clears all rows.
        for(int i=0;i!=size;i++){
            if(i==position){
                mDataList.get(i).selected=true;
            }else{
                mDataList.get(i).selected=false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void toChooseImage(ImageBukerForm  form) {
        // iView is null until setWidgetView runs.
        iView.toChooseImage(form);
    }
}
