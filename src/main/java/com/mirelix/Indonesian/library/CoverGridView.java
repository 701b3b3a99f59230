package com.mirelix.Indonesian.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mirelix.Indonesian.MainApplication;
import com.mirelix.Indonesian.R;
import com.mirelix.Indonesian.configuration.SettingsService;
import com.mirelix.Indonesian.library.model.LibraryModel;
import com.mirelix.Indonesian.model.Orientation;
import com.mirelix.Indonesian.model.PropertyChange;
import com.mirelix.Indonesian.signal.Signal;
import com.mirelix.Indonesian.utils.AssetUtils;
import com.mirelix.Indonesian.utils.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * CoverGridView is a simple replacement for a {@link GridView GridView}
 * whose columns have width of 1/n screen width. The advantage it offers is scrolling
 * by rows rather than individual items. That is, only a set of n items (i.e. a "row"),
 * not an individual item, will ever appear to be partially scrolled underneath
 * the menu bar when item j is selected by clicking. CoverGridView is designed
 * to be used with {@link CoverAdapter CoverAdapter}.
 */
public class CoverGridView extends ListView {

	// this gridview gets created by android xml parser
	@Inject SettingsService _settingsService;
	@Inject LibraryModel _libraryModel; 
	@Inject AssetUtils _assetUtils;
	@Inject DeviceUtils _deviceUtils;
	
	private CoverAdapter _adapter;
	private int _verticalSpacing = 0;
	private int _horizontalSpacing = 0;
	private Context _context;
	private AttributeSet _attrs;
	/**
	 * Pixels per dp along x, computed as xdpi / 160; for example, xdpi 320 gives 2.
	 */
	private float _dpiMultiplier;
	private boolean _bannerAvailable = false;
	private EntitlementBannerView _entitlementBanner;
	/**
	 * Boxed: a null value counts as not auto-hiding in canShowEntitlementBanner.
	 */
	private Boolean _bannerAutoHide;
	
	// handler to update banner view when the signed-in state changes
	private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {		
		@Override
		public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
			for (PropertyChange<LibraryModel> change : changes) {
				// Only sign-in changes affect the banner; other properties are ignored.
				if (change.getPropertyName().equals("isSignedIn")) {
					// Compares before posting, so an unchanged state posts nothing.
					if (canShowEntitlementBanner() != isShowingEntitlementBanner()) {
						post(new Runnable() {

							@Override
							public void run() {
								// Recomputed when run, since another change may come before it runs.
								if (!canShowEntitlementBanner()) {
									_entitlementBanner.setVisibility(View.GONE);
								} else {
									_entitlementBanner.setVisibility(View.VISIBLE);
								}
							}
							
						});
					}
				} 
			}
		}
	};

	/**
	 * {@inheritDoc}
	 */
	public CoverGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		MainApplication app = (MainApplication)context.getApplicationContext();
		// Injection must come before processAttributes and the signal registration, which both
		// read injected services.
		app.getApplicationGraph().inject(this);
		_context = context;
		_attrs = attrs;
		processAttributes();
		_dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
		_libraryModel.getChangedSignal().add(_changeHandler);
	}

	/**
	 * {@inheritDoc}
	 */
	public CoverGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		MainApplication app = (MainApplication)context.getApplicationContext();
		app.getApplicationGraph().inject(this);
		_context = context;
		_attrs = attrs;
		processAttributes();
		_dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
		_libraryModel.getChangedSignal().add(_changeHandler);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		_libraryModel.getChangedSignal().add(_changeHandler);
	}

	/**
	 * The library model outlives this view, so its handler goes with the view.
	 */
	@Override
	protected void onDetachedFromWindow() {
		_libraryModel.getChangedSignal().remove(_changeHandler);
		super.onDetachedFromWindow();
	}
	
	/** Read banner settings and horizontal and vertical spacing attributes, then add the headers.
	 */
	private void processAttributes() {
		_bannerAutoHide = _settingsService.getBoolean("AutoHideEntitlementBanner");
		_bannerAvailable = _assetUtils.evaluateBannerAvailability();
		TypedArray a = _context.obtainStyledAttributes(_attrs, R.styleable.CoverGridView);
		_horizontalSpacing = a.getDimensionPixelOffset(R.styleable.CoverGridView_android_horizontalSpacing, 0);
		_verticalSpacing = a.getDimensionPixelOffset(R.styleable.CoverGridView_android_verticalSpacing, 0);
		// Needs _verticalSpacing already read, because the top spacer's height uses it.
		addHeaders();
		a.recycle();
	}

	/**
	 * Registers an adapter with this CoverGridView.
	 */
	public void setAdapter(ListAdapter adapter)
	{
		// we only support CoverAdapters
		if (adapter instanceof CoverAdapter)
		{
			((CoverAdapter) adapter).setSpacing(_horizontalSpacing, _verticalSpacing);
		
			// Spacing is pushed before the adapter is attached. Any adapter that is not a
			// CoverAdapter is ignored and the previous one stays.
			super.setAdapter(adapter);
			_adapter = (CoverAdapter) adapter; // keeps a reference so we can update columns count in resize
		}
	}

	/**
	 * Changes the number of columns based on the measured width in dp and the current orientation.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		float precisePixelWidth = getMeasuredWidth();
		// Example: 1080 px with a multiplier of 2.5 gives 432 dp, which means 2 columns in
		// portrait and 3 in landscape.
		float preciseDpWidth = precisePixelWidth / _dpiMultiplier;
		
		// setNumColumns notifies only when the count changes, so repeated measure passes cost
		// little.
		if (_adapter != null)
		{
			// Any orientation other than PORTRAIT uses the landscape thresholds: 2 to 6 columns
			// instead of 1 to 4.
			if (_deviceUtils.getCurrentOrientation() == Orientation.PORTRAIT)
			{
				if (preciseDpWidth < 300)
				{
					_adapter.setNumColumns(1);
				}
				else if (preciseDpWidth < 512) 
				{
					_adapter.setNumColumns(2);
				}
				else if (preciseDpWidth < 1024)
				{
					_adapter.setNumColumns(3);
				}
				else
				{
					_adapter.setNumColumns(4);
				}
			}
			else
			{
				if (preciseDpWidth < 400)
				{
					_adapter.setNumColumns(2);
				}
				else if (preciseDpWidth < 500) 
				{
					_adapter.setNumColumns(3);
				}
				else if (preciseDpWidth < 700)
				{
					_adapter.setNumColumns(4);
				}
				else if (preciseDpWidth < 1024)
				{
					_adapter.setNumColumns(5);
				}
				else
				{
					_adapter.setNumColumns(6);
				}
			}
		}
	}
	
	private void addHeaders() {
		addEntitlementBanner();
		View topSpacing = new View(getContext());
		// The spacer height equals the row spacing, so the first row has the same gap above it as
		// between rows.
		topSpacing.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, _verticalSpacing));
		addHeaderView(topSpacing);
	}
	
	private void addEntitlementBanner() {		
		/* we will add the banner if:
		 * 1. the banner is available
		 * 2. the client is NOT the Adobe Content Viewer
		 */
		if (entitlementBannerConfigured()) {
			// add the banner
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.entitlement_banner, null);
			_entitlementBanner = view.findViewById(R.id.entitlement_banner);
			// Added hidden, then shown if allowed. The header exists whenever the banner is
			// configured, and sign-in changes only toggle its visibility.
			_entitlementBanner.setVisibility(View.GONE);
			addHeaderView(view);		 
		 
			if (canShowEntitlementBanner()) {
				_entitlementBanner.setVisibility(View.VISIBLE);
			}		 		 
		}
	}
	
	/**
	 * Shown when configured and either signed out, or with auto-hide off or unset.
	 */
	private boolean canShowEntitlementBanner() {
		// if the banner published as available
		return entitlementBannerConfigured() &&
				// if we have not signed in or if we are configured to not automatically hide the banner
				(!_libraryModel.isSignedIn() || _bannerAutoHide == null || !_bannerAutoHide);
	}
	
	private boolean entitlementBannerConfigured() {
		return _bannerAvailable && !_settingsService.isAdobeContentViewer();
	}
	
	private boolean isShowingEntitlementBanner() {
		// _entitlementBanner is created only when the banner is configured, so the short-circuit
		// keeps it from being read while null.
		return (entitlementBannerConfigured() && _entitlementBanner.getVisibility() != View.GONE); 
	}
}
