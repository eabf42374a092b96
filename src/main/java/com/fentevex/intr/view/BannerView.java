package com.fentevex.intr.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevex.adverbuttonlibrary.R;
import com.fentevex.intr.async.DataFetcherAsync;
import com.fentevex.intr.modal.DataModal;
import com.fentevex.intr.utils.Constants;
import com.fentevex.intr.utils.DataGetListener;
import com.fentevex.intr.utils.SetImageLoaderConfiguration;
import com.fentevex.intr.utils.Utility;
import com.telterex.logs.Logs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class BannerView extends LinearLayout implements View.OnClickListener,DataGetListener {

	private transient TextView tvTitle, tvLongDesc;
	private transient ImageView ivThumb;
	private transient LinearLayout llMainView;
	private transient int initialViewWidth, initialViewHeight, currentAdvPos = 0;
	private transient Context mContext;
	private transient String urlToNavigate;
	private transient Typeface customFont;
	private transient int titleColor, descColor, adRefTime;
	private transient boolean isShowBackGround;
	

	/**
	 * Constructor to call when view created in java code. totally use less 
	 */
	public BannerView(final Context context) {
		super(context, null);
		Logs.d("BannerView constructor");
	}

	/**
	 * Constructor to call when view created in xml code.
	 */
	public BannerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		Logs.d("BannerView constructor");
		mContext = context;
		setOnClickListener(this);
		final TypedArray typedArr = mContext.obtainStyledAttributes(attrs, 
                R.styleable.customSettings);
		customFont=Utility.getCustomFont(context, typedArr);
		titleColor=Utility.getTitleColor(context, typedArr);
		descColor=Utility.getDescColor(context, typedArr);
		adRefTime=Utility.getRefreshDelay(context, typedArr);
		isShowBackGround=Utility.isShowBackGround(context, typedArr);
		typedArr.recycle();
		setMyView();
	}

	/**
	 * set the myView with background
	 * retrieve all views and set all views with default value
	 * retrieve dimension of view
	 * send request to server for advertisement in background thread
	 */
	private void setMyView() {
		Logs.d("All views set here");
		final View mainView = ViewStub.inflate(mContext, R.layout.adver_main_view, null);
		this.addView(mainView);		
			
		// ------------------------- Sets the view Ids-------------------------
		
		tvLongDesc = (TextView) mainView.findViewById(R.id.tvLongDesc);
		tvTitle = (TextView) mainView.findViewById(R.id.tvTitle);
		if(customFont!=null)
			setTypeFace();
		tvTitle.setSelected(true);
		tvTitle.setTextColor(titleColor);
		tvLongDesc.setTextColor(descColor);
		tvLongDesc.setSelected(true);
		ivThumb = (ImageView) mainView.findViewById(R.id.ivThumb);
		llMainView = (LinearLayout) mainView.findViewById(R.id.llMainView);
		
		// -------------------------------------------------------------------
		
		// ---------------------------Sets the Default Values------------------
		
		setPredefinedData();
		
		// --------------------------------------------------------------------
		
		// ------------------get empty main view height and width-----------
		getInitialViewDimensions();
			
		// -----------------------------------------------------------------
			if (Utility.isNetworkAvailable(mContext)) {
//				it called for only one time in application life cycle
				SetImageLoaderConfiguration.setConfiguration(mContext);
				new DataFetcherAsync(this).execute();
			}
	}

	/**
	 * typeface is set here according to the provided flavor in attributes.
	 */
	private void setTypeFace() {
		Logs.d("To set the typeface");
		tvTitle.setTypeface(customFont);
		tvLongDesc.setTypeface(customFont);
	}
	
/**
 * Data received listener which fired when data is received from server.
 * changes the shown advert after every refresh interval.
 */
	@Override
	public void onDataReceived(final List<DataModal> dataList) {
		Logs.d("DataReceived listener fired, after hitting server.");		
		if (dataList != null && dataList.size() >= 1) {
			
			final Handler handler = new Handler(Looper.getMainLooper());
			final Runnable eachMinute = new Runnable() {
				@Override
				public void run() {
					
					final DataModal dataModal = dataList.get(currentAdvPos);
					final String title = dataModal.getTitle(), shortDesc = dataModal
							.getShortDesc(),longDesc = dataModal.getLongDesc(), thumbImgUrl = dataModal
							.getThumbUrl(), largeImgUrl = dataModal.getLargeImgUrl(), advertUrl = dataModal.getAdvertUrl();			
					final String titleNshrtDesc = Utility.isNullOrBlank(title) ? null
							: Utility.isNullOrBlank(shortDesc) ? title : title + " (" + shortDesc + ")";
					setDataInTitle(titleNshrtDesc);
					setDataInLongDesc(longDesc);
					setUrlToNavigate(advertUrl);					
					if (isShowBackGround)
					setBackGroundImg(largeImgUrl);
					ImageLoader.getInstance().displayImage(thumbImgUrl,
							ivThumb);
					currentAdvPos++;
					if (currentAdvPos == dataList.size())
						currentAdvPos = 0;
					// Once the banner has left its window (its screen is closed) the rotation stops.
					if (getWindowToken() != null)
						handler.postDelayed(this, adRefTime);
				}
			};
			handler.postDelayed(eachMinute, Constants.FIRST_AD_LOAD_DELAY);
		}

		llMainView.setLayoutParams(new LinearLayout.LayoutParams(
				initialViewWidth, initialViewHeight));

	}
	
	/**
	 * to get the view dimension before setting the values from server to the views.
	 */
	private void getInitialViewDimensions() {
		Logs.d("To get the dimensions of initial created view");
		ViewTreeObserver vtreeObsrvr = llMainView.getViewTreeObserver();
		vtreeObsrvr.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				llMainView.getViewTreeObserver().removeOnPreDrawListener(this);
				initialViewHeight = llMainView.getMeasuredHeight();
				initialViewWidth = llMainView.getMeasuredWidth();
				return true;
			}
		});
	}
	
	
	/**
	 * load and set the background from url
	 * @param url
	 */
	private void loadBackGroundImg(final String url){
		Logs.d("To load the background image.");
		
		 ImageLoader.getInstance().loadImage(url,
	                new SimpleImageLoadingListener() {
	                    @Override
	                    @SuppressLint("NewApi")
						public void onLoadingComplete(String imageUri,
	                            View view, Bitmap loadedImage) {
	                        super.onLoadingComplete(imageUri, view, loadedImage);
	                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
	                        	llMainView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
	                        else
	                        llMainView.setBackground(new BitmapDrawable(
	                      		  mContext.getResources(), loadedImage));
	                    }
	                });

		
	}
	
	/**
	 * predefined data set here.
	 */
	private void setPredefinedData() {
		Logs.d("To set the predefined data in view");
		final String titleNShrtDesc=mContext.getResources()
				.getString(R.string.title)
				+ mContext.getResources().getString(
						R.string.short_desc);
		tvTitle.setText(titleNShrtDesc);
		tvLongDesc.setText(mContext.getResources()
				.getString(R.string.long_desc));
		ivThumb.setImageResource(R.drawable.inficare);
		llMainView
				.setBackgroundResource(R.drawable.advert_bg);
		urlToNavigate = Constants.URL_TO_NAVIGATE;
	}

	/**
	 * set the background image
	 * @param largeImgUrl
	 */
	private void setBackGroundImg(final String largeImgUrl){
		Logs.d("To set the background image");
		if (Utility.isNullOrBlank(largeImgUrl)) {
			llMainView
					.setBackgroundResource(R.drawable.advert_bg);

		} else {
			loadBackGroundImg(largeImgUrl);
		}
	}
	
	/**
	 * set the advert Url on which user navigates
	 * @param advertUrl
	 */
	private void setUrlToNavigate(final String advertUrl){
		Logs.d("To set the url on which user navigate");
		if (Utility.isNullOrBlank(advertUrl)) {
			urlToNavigate = Constants.URL_TO_NAVIGATE;

		} else {
			urlToNavigate = advertUrl;
		}
	}
	
	/**
	 * Set th long description.
	 * @param longDesc
	 */
	private void setDataInLongDesc(final String longDesc){
		Logs.d("To set the long description");
		if (Utility.isNullOrBlank(longDesc)) {
			tvLongDesc.setText(mContext.getResources()
					.getString(R.string.long_desc_blank));
		} else {
			tvLongDesc.setText(longDesc);
		}
	}
	
	/**
	 * set title
	 * @param titleNShrtDesc
	 */
	private void setDataInTitle(final String titleNShrtDesc){
		Logs.d("To set the title text");
		if (Utility.isNullOrBlank(titleNShrtDesc)) {
			tvTitle.setText("");
			tvTitle.setVisibility(GONE);
		} else {
			tvTitle.setText(titleNShrtDesc);
			tvTitle.setVisibility(VISIBLE);
		}
	}

/**
 * Click listener which opens the url of the current advert.
 */
	@Override
	public void onClick(View v) {
		if (!Utility.isNullOrBlank(urlToNavigate)) {
			if (!URLUtil.isValidUrl(urlToNavigate))
				urlToNavigate = Constants.URL_TO_NAVIGATE;
			
			// Starts the activity to perform the navigation.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(urlToNavigate));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}		
	}
}
