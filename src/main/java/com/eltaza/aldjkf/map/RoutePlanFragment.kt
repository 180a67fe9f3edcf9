/*
 * Shows a route-planning screen on an AMap map. It reads start and end coordinates and a travel
 * mode from the fragment arguments, and the user can re-pick either point from a keyword search
 * list. Drive, ride and walk routes are computed with AMapNavi and transit routes with
 * RouteSearch. Results come back through the listener callbacks (onCalculateRouteSuccess,
 * onBusRouteSearched), are kept in one list per mode, drawn as polylines between start and end
 * markers, and summarised on up to three route cards. The start and end fields are shared state
 * read by startRoutePlan, startNavigation, exchangeStartAndEnd and the marker methods, and a
 * coordinate of exactly 0.0 means "not set" everywhere. Clicks on the cards, the mode radio group,
 * the swap button and the search results are handed to helper objects that receive this fragment.
 */
package com.eltaza.aldjkf.map

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Poi
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.AmapPageType
import com.amap.api.navi.enums.TravelStrategy
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviPoi
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiSearch
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.amap.apis.utils.core.api.AMapUtilCoreApi
import com.welveto.constants.hideSoftInput
import com.welveto.constants.loadFull
import com.welveto.constants.loadInter
import com.welveto.constants.loadNative
import com.welveto.constants.showSoftInput
import com.ixsalia.mappilot.xhssdh.R
import com.common.utils.DoubleClickHelper
import com.common.utils.ToastUtils
import com.eltaza.app.base.BaseFragment
import com.eltaza.app.map.adapter.PoiSearchAdapter
import com.eltaza.app.map.history.SearchHistory

/**
 * Registers itself as the AMapNavi, geocode and route-search listener, so the SDK callbacks
 * further down run on this instance. initAMapAPIs sets these listeners, and startRoutePlan
 * registers the navi listener again.
 */
class RoutePlanFragment : BaseFragment(), AMapNaviListener, GeocodeSearch.OnGeocodeSearchListener,
    RouteSearch.OnRouteSearchListener {
    private var mapView: MapView? = null
    /**
     * Assigned from mapView.map in initAMapAPIs. Every map call uses ?., so calls made before
     * then, or after the map failed to load, do nothing.
     */
    internal var aMap: AMap? = null
    /**
     * Shared instance obtained through AMapNavi.getInstance. startRoutePlan removes this fragment
     * as listener and adds it back, and onDestroy removes it.
     */
    private var amapNavi: AMapNavi? = null
    /**
     * Built in initAMapAPIs with an empty keyword and type for currentCity.
     */
    private var poiSearch: PoiSearch? = null
    /**
     * One-shot location client created by startLocationToGetCity; onPause stops it and onDestroy
     * releases it.
     */
    private var locationClient: AMapLocationClient? = null
    private var routeSearch: RouteSearch? = null
    private var geocodeSearch: GeocodeSearch? = null
    /**
     * Replaced on every keystroke by doInputTips. Only a response whose keyword still matches the
     * search box text is applied.
     */
    private var inputTips: Inputtips? = null
    /**
     * One adapter serves both the search-history list and the input-tip results; each setList call
     * replaces what it shows.
     */
    private var navigationSearchAdapter: PoiSearchAdapter? = null
    
    // 当前城市
    private var currentCity: String = "北京"
    
    // 起点和终点数据
    internal var mStartLat: Double = 0.0
    /**
     * Start and end use 0.0 as the unset marker. startRoutePlan, startNavigation,
     * exchangeStartAndEnd, adjustMapBounds and restoreRouteSelectionUI all treat a latitude or
     * longitude of exactly 0.0 as missing.
     */
    internal var mStartLon: Double = 0.0
    internal var mStartAddress: String = ""
    internal var mEndLat: Double = 0.0
    internal var mEndLon: Double = 0.0
    internal var mEndAddress: String = ""
    /**
     * Travel mode read from the arguments, default 1. The when branches map 1 to drive, 2 to ride,
     * 3 to walk and 4 to bus. With any other value startRoutePlan requests nothing and
     * startNavigation shows the "choose a type" toast.
     */
    internal var navigationType: Int = 1

    // 路线结果
    internal var driveRouteResults: List<AMapNaviPath>? = null
    /**
     * Index of the selected route card in driveRouteResults or busRouteResults. drawAllDriveRoutes
     * draws that path wider, and startNavigation opens the bus path at this index. A new drive
     * result and clearRouteResults both reset it to 0.
     */
    internal var currentRouteIndex: Int = 0
    /**
     * Ride and walk lists hold at most one path, because handleRouteCalculationResult keeps only
     * take(1).
     */
    private var rideRouteResults: List<AMapNaviPath>? = null
    private var walkRouteResults: List<AMapNaviPath>? = null

    // 其他状态
    internal var currentEditingPoint: String = "end" // "start" 或 "end"
    /**
     * Only read in the log lines of this file.
     */
    internal var rideType: Int = 0

    /**
     * 0xFF2196F3 is a Long literal; toInt keeps the low 32 bits, which gives an opaque ARGB blue
     * as a negative Int. Drive, ride and walk polylines all use this colour, so the selected drive
     * route is told apart by width only.
     */
    private val ROUTE_COLOR = 0xFF2196F3.toInt()
    
    /**
     * Layout resource handed to BaseFragment.
     */
    override fun setLayoutResId(): Int {
        return R.layout.ohjkyac_byfmmr_isjhti
    }

    /**
     * Empty; all setup runs in initView.
     */
    override fun initData() {
    }

    /**
     * The order matters. parseIntentData sets currentCity before initAMapAPIs builds PoiSearch
     * with it. initUI creates the adapter before showSearchHistory fills it; otherwise the ?. call
     * on a null adapter would show nothing. Every step uses requireView, so this must run after
     * the view exists.
     */
    override fun initView() {
        // Passes the activity and this container view to loadNative.
        loadNative(requireActivity(),requireView().findViewById(R.id.ovcxad_cnapqtl))
        parseIntentData()
        initAMapAPIs()
        initUI()
        // parseIntentData falls back to "我的位置" when startName is missing, so the start text stays
        // unchanged only when the argument was an empty string.
        if (mStartAddress.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.cborvh).text = mStartAddress
        }
        showSearchHistory()
        // With a start point from the arguments, the map centres on it at zoom 15 with an azure
        // marker, and a reverse geocode is requested. apply returns a non-null receiver, so the
        // elvis fallback to location only runs when aMap itself is null.
        if (mStartLat != 0.0 && mStartLon != 0.0) {
            // 地图未创建时改为定位获取城市
            aMap?.apply {
                clear()
                addMarker(
                    MarkerOptions()
                        .position(LatLng(mStartLat, mStartLon))
                        .title("起点")
                        .snippet(mStartAddress)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                )
                moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mStartLat, mStartLon), 15f))
                // Asks for the address within 200 metres of the start point in AMap coordinates.
                // The answer goes to onRegeocodeSearched, whose body is empty in this file.
                val query = RegeocodeQuery(
                    LatLonPoint(
                        mStartLat, mStartLon
                    ), 200f, GeocodeSearch.AMAP
                )
                geocodeSearch?.getFromLocationAsyn(query)
            } ?: startLocationToGetCity()
        } else {
            // No start coordinates were passed, so a one-shot location fix fills the start fields
            // and the city.
            startLocationToGetCity()
        }
    }

    /**
     * Copies the arguments into the start, end and mode fields, then checks the matching radio
     * button. If there is no arguments bundle, every field except navigationType falls back to its
     * default.
     */
    private fun parseIntentData() {
        mStartLat = arguments?.getDouble("startLat", 0.0) ?: 0.0
        mStartLon = arguments?.getDouble("startLon", 0.0) ?: 0.0
        mStartAddress = arguments?.getString("startName") ?: "我的位置"
        
        mEndLat = arguments?.getDouble("endLat", 0.0) ?: 0.0
        mEndLon = arguments?.getDouble("endLon", 0.0) ?: 0.0
        mEndAddress = arguments?.getString("endName") ?: ""
        currentCity = arguments?.getString("city") ?: "北京"
        // Unlike the ?. reads above, !! throws a NullPointerException when the fragment has no
        // arguments bundle.
        navigationType = arguments!!.getInt("navigationType",1)
        // Checks exactly one of the four radio buttons: 1 checks wpcdl_svfz, 2 udvz, 3 rrhwr and 4
        // mixaaip. Any other value leaves them as they are. initUI attaches the RadioGroup
        // listener only after this runs, so these changes do not reach NavigationTypeChange.
        when(navigationType){
            1 -> {
                requireView().findViewById<RadioButton>(R.id.mixaaip).isChecked=false
                requireView().findViewById<RadioButton>(R.id.wpcdl_svfz).isChecked=true
                requireView().findViewById<RadioButton>(R.id.udvz).isChecked=false
                requireView().findViewById<RadioButton>(R.id.rrhwr).isChecked=false
            }
            2 -> {
                requireView().findViewById<RadioButton>(R.id.mixaaip).isChecked=false
                requireView().findViewById<RadioButton>(R.id.wpcdl_svfz).isChecked=false
                requireView().findViewById<RadioButton>(R.id.udvz).isChecked=true
                requireView().findViewById<RadioButton>(R.id.rrhwr).isChecked=false
            }
            3 -> {
                requireView().findViewById<RadioButton>(R.id.mixaaip).isChecked=false
                requireView().findViewById<RadioButton>(R.id.wpcdl_svfz).isChecked=false
                requireView().findViewById<RadioButton>(R.id.udvz).isChecked=false
                requireView().findViewById<RadioButton>(R.id.rrhwr).isChecked=true
            }
            4 -> {
                requireView().findViewById<RadioButton>(R.id.mixaaip).isChecked=true
                requireView().findViewById<RadioButton>(R.id.wpcdl_svfz).isChecked=false
                requireView().findViewById<RadioButton>(R.id.udvz).isChecked=false
                requireView().findViewById<RadioButton>(R.id.rrhwr).isChecked=false
            }
        }
        // The key is spelled "mStarPoi". mStartCity copies the argument city, so a bus query
        // starts in that city until a location fix replaces it.
        mStartPoi = arguments?.getString("mStarPoi") ?: "北京"
        mStartCity = currentCity
    }

    /**
     * The privacy calls come first because the AMap SDK expects consent to be recorded before its
     * clients are built. Any exception from them is only printed.
     */
    private fun initAMapAPIs() {
        try {
            AMapLocationClient.updatePrivacyShow(requireContext(), true, true)
            AMapLocationClient.updatePrivacyAgree(requireContext(), true)
            AMapUtilCoreApi.setCollectInfoEnable(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        amapNavi = AMapNavi.getInstance(requireContext())
        amapNavi?.addAMapNaviListener(this)

        routeSearch = RouteSearch(requireContext())
        routeSearch?.setRouteSearchListener(this)

        poiSearch = PoiSearch(requireContext(), PoiSearch.Query("", "", currentCity))

        geocodeSearch = GeocodeSearch(requireContext())
        geocodeSearch?.setOnGeocodeSearchListener(this)


        // The MapView is created in code. removeAllViews keeps a second call from stacking two
        // maps in the container. onCreate gets null, so no saved map state is restored here.
        mapView = MapView(requireContext())
        requireView().findViewById<FrameLayout>(R.id.gyrn_yybk).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.gyrn_yybk).addView(mapView)
        mapView?.onCreate(null)

        aMap = mapView?.map

        aMap?.uiSettings?.apply {
            setZoomControlsEnabled(true)
        }

        // Starts the camera on Beijing at zoom 10 until a start point or a route moves it.
        val beijing = LatLng(39.904200, 116.407400)
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(beijing, 10f))
    }

    private fun initUI() {
        // Vertical list that shows search history or input tips.
        requireView().findViewById<RecyclerView>(R.id.xqsd).layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)


        navigationSearchAdapter = PoiSearchAdapter()
        requireView().findViewById<RecyclerView>(R.id.xqsd).adapter = navigationSearchAdapter
        // 返回按钮
        requireView().findViewById<ImageView>(R.id.chmfp).setOnClickListener { _ -> requireActivity().finish() }

        // Tapping a result passes this fragment and the picked PoiItem, wrapped in ApplyPickedPoi,
        // to loadInter.
        navigationSearchAdapter?.setOnItemClickListener { poiItem -> loadInter(requireActivity(),
            ApplyPickedPoi(this,poiItem)
        ) }

        // An empty box shows the history list; any other text starts an input-tips request on
        // every change.
        requireView().findViewById<EditText>(R.id.cdqp_uexfpm).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    showSearchHistory()
                } else {
                    doInputTips(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Gaining focus with an empty box shows the history again, since onTextChanged does not
        // fire if the text is not changed.
        requireView().findViewById<EditText>(R.id.cdqp_uexfpm).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && requireView().findViewById<EditText>(R.id.cdqp_uexfpm).text.isNullOrEmpty()) {
                showSearchHistory()
            }
        }


        // backAction either leaves the search view and re-plans, or finishes the activity.
        requireView().findViewById<ImageView>(R.id.wgoant).setOnClickListener {
            backAction()
        }

        // Same effect as the chmfp back button: the host activity finishes.
        requireView().findViewById<ImageView>(R.id.cwki).setOnClickListener {
            requireActivity().finish()
        }

        // Every mode change passes the checked id and this fragment to NavigationTypeChange
        // through loadInter.
        requireView().findViewById<RadioGroup>(R.id.aqicvk_sovdvxg).setOnCheckedChangeListener { _, checkedId ->
            loadInter(requireActivity(),NavigationTypeChange(checkedId,this))
        }

        // The start-navigation button hands a StartNavigationClick for this fragment to loadFull.
        requireView().findViewById<TextView>(R.id.hvkg_bhxlk).setOnClickListener {
            loadFull(requireActivity(),StartNavigationClick(this))
        }
        setupRouteTabListeners()
        setupStartEndInputListeners()

        // The swap button is wired through DoubleClickHelper. Inside the object expression,
        // this@RoutePlanFragment is needed because a plain this would be the OnEvent object.
        DoubleClickHelper.doubleClick(requireView().findViewById<ImageView>(R.id.lvhlkmd_fvpiq),object :DoubleClickHelper.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity(),ExchangeStartAndEndClick(this@RoutePlanFragment))
            }
        })
    }

    /**
     * Builds a new Inputtips for each keyword. The callback applies results only when rCode is
     * 1000 (success), the list is non-null and the box still holds the same keyword. So if "上" is
     * answered after "上海" was typed, that stale answer is dropped. view?. covers a callback that
     * arrives after the view is gone.
     */
    private fun doInputTips(keyword: String) {
        val inputQuery = InputtipsQuery(keyword, currentCity)
        inputTips = Inputtips(requireContext(), inputQuery)
        inputTips?.setInputtipsListener { tipList, rCode ->
            if (rCode == 1000 && tipList != null && view?.findViewById<EditText>(R.id.cdqp_uexfpm)?.text?.toString() == keyword) {
                handleInputTipsResult(tipList)
            }
        }
        inputTips?.requestInputtipsAsyn()
    }

    /**
     * Tips with a null point are dropped, since a PoiItem needs coordinates; a null poiID becomes
     * "". The district becomes the snippet. sortedWith is stable, so tips whose snippet contains
     * currentCity come first and keep their order. With city 北京, the snippets [上海市浦东, 北京市朝阳]
     * become [北京市朝阳, 上海市浦东].
     */
    private fun handleInputTipsResult(tipList: List<Tip>) {
        val poiItems = tipList.filter { it.point != null }.map { tip ->
            PoiItem(tip.poiID ?: "", tip.point, tip.name, tip.district)
        }
        val sortedItems = poiItems.sortedWith(compareBy {
            if (it.snippet.contains(currentCity)) 0 else 1
        })
        navigationSearchAdapter?.setList(sortedItems)
        requireView().findViewById<LinearLayout>(R.id.fnslf).visibility = View.VISIBLE
    }

    /**
     * Stored history gets the same stable sort with the current city first, then fills the shared
     * adapter and shows the list panel.
     */
    private fun showSearchHistory() {
        val historyItems = SearchHistory.getPoiItemHistoryList()
        val sortedHistory = historyItems.sortedWith(compareBy {
            if (it.snippet.contains(currentCity)) 0 else 1
        })
        navigationSearchAdapter?.setList(sortedHistory)
        requireView().findViewById<LinearLayout>(R.id.fnslf).visibility = View.VISIBLE
    }

    /**
     * 开始路线规划
     */
    internal fun startRoutePlan() {
        // Both points are checked before anything is cleared. If one is missing, a toast appears
        // and the current map and results are left untouched.
        if (mStartLat == 0.0 || mStartLon == 0.0) {
            ToastUtils.showShort("起点未设置")
            return
        }

        if (mEndLat == 0.0 || mEndLon == 0.0) {
            ToastUtils.showShort("请先选择终点")
            return
        }

        // 移除监听器并停止导航，重新初始化AMapNavi
        amapNavi?.removeAMapNaviListener(this)
        // The listener is removed before getInstance and added after it, so this fragment stays
        // registered once and any running guidance is stopped first.
        amapNavi?.stopNavi()
        amapNavi = AMapNavi.getInstance(requireContext())
        amapNavi?.addAMapNaviListener(this)
        
        Log.d("RoutePlanFragment", "重新初始化AMapNavi实例")

        // Old polylines, markers and route cards are cleared before the request, so they never mix
        // with the new result.
        aMap?.clear()

        // 清空之前的结果
        clearRouteResults()

        // NaviPoi takes the display name, the point and the POI string for each end.
        val start = NaviPoi(mStartAddress,LatLng(mStartLat, mStartLon),mStartPoi)
        val end = NaviPoi(mEndAddress,LatLng(mEndLat, mEndLon),mEndPoi)

        when (navigationType) {
            1 -> { // 汽车路线

                Log.d("RoutePlanFragment", "开始驾车路线计算")
                // No waypoints, and the strategy value 10 is passed as is. The result arrives in
                // onCalculateRouteSuccess or onCalculateRouteFailure.
                amapNavi?.calculateDriveRoute(start, end, null, 10)
            }

            2 -> { // 骑行路线
                Log.d("RoutePlanFragment", "开始骑行路线计算，骑行类型: $rideType")
                // Ride and walk both ask for a single route, which matches the take(1) in
                // handleRouteCalculationResult.
                amapNavi?.calculateRideRoute(start, end, TravelStrategy.SINGLE)
            }

            3 -> { // 步行路线
                Log.d("RoutePlanFragment", "开始步行路线计算")
                amapNavi?.calculateWalkRoute(start, end, TravelStrategy.SINGLE)
            }

            4 -> { // 公交路线
                // Bus routes use RouteSearch instead of AMapNavi, so their result goes to
                // onBusRouteSearched. The mode 3 and night flag 0 are passed as is.
                val fromAndTo = RouteSearch.FromAndTo(
                    LatLonPoint(
                        mStartLat, mStartLon
                    ), LatLonPoint(mEndLat, mEndLon)
                )
                val query = RouteSearch.BusRouteQuery(fromAndTo, 3, mStartCity, 0)
                Log.d("RoutePlanFragment", "开始公交路线计算")
                // A string comparison. When the start and end cities differ, the destination city
                // is set on the query for a cross-city search.
                if (!mStartCity.equals(mEndCity)) {
                    Log.d("RoutePlanFragment", "跨城 currentCity: " + mStartCity + " mEndCity:" + mEndCity)
                    query.cityd = mEndCity
                }
                routeSearch?.calculateBusRouteAsyn(query)
            }
        }
    }

    /**
     * Launches navigation for the current mode. The fragment must be attached, both points must be
     * set, and at least one route list must be non-empty. startRoutePlan clears all four lists
     * first, so a non-empty list comes from the latest plan.
     */
    internal fun startNavigation() {


        // 安全性检查
        if (!isAdded || isDetached || activity == null) {
            ToastUtils.showShort("页面状态异常，请重试")
            return
        }


        if (mStartLat == 0.0 || mStartLon == 0.0) {
            ToastUtils.showShort("起点未设置")
            return
        }

        if (mEndLat == 0.0 || mEndLon == 0.0) {
            ToastUtils.showShort("终点未设置")
            return
        }

        // 检查是否有计算好的路线
        val hasRoute =
            !(driveRouteResults.isNullOrEmpty() && rideRouteResults.isNullOrEmpty() && walkRouteResults.isNullOrEmpty() && busRouteResults.isNullOrEmpty())
        if (!hasRoute) {
            ToastUtils.showShort("请先计算路线")
            return
        }


        Log.d("RoutePlanFragment", "开始导航 - 类型: $navigationType")

        try {
            // AmapNaviPage takes Poi objects; the POI id is left empty here.
            val mStart = Poi(mStartAddress, LatLng(mStartLat, mStartLon), "")
            val mEnd = Poi(mEndAddress, LatLng(mEndLat, mEndLon), "")

            // Drive, ride and walk open AMap's own navigation page with no waypoints and the
            // matching AmapNaviType. Each sets isNavigationStarted so that onResume can react when
            // the user returns.
            when (navigationType) {
                1 -> { // 汽车导航

                    isNavigationStarted = true
                    Log.d("RoutePlanFragment", "启动驾车导航")
                    var mAmapNaviParams = AmapNaviParams(
                        mStart,
                        null, mEnd, AmapNaviType.DRIVER, AmapPageType.NAVI
                    )
                    AmapNaviPage.getInstance().showRouteActivity(activity!!, mAmapNaviParams, null)
                }

                2 -> { // 骑行导航

                    isNavigationStarted = true
                    Log.d("RoutePlanFragment", "启动骑行导航，类型: $rideType")

                    var mAmapNaviParams = AmapNaviParams(
                        mStart,
                        null, mEnd, AmapNaviType.RIDE, AmapPageType.NAVI
                    )
                    AmapNaviPage.getInstance().showRouteActivity(activity!!, mAmapNaviParams, null)
                }

                3 -> { // 步行导航

                    isNavigationStarted = true
                    Log.d("RoutePlanFragment", "启动步行导航")
                    var mAmapNaviParams = AmapNaviParams(
                        mStart,
                        null, mEnd, AmapNaviType.WALK, AmapPageType.NAVI
                    )
                    AmapNaviPage.getInstance().showRouteActivity(activity!!, mAmapNaviParams, null)
                }

                4 -> { // 公交导航
                    // Opens RouteDetailActivity with the selected BusPath as an extra. If
                    // currentRouteIndex is out of range, getOrNull yields null and nothing opens.
                    busRouteResults?.getOrNull(currentRouteIndex)?.let { selectedBus ->
                        val intent = Intent(requireContext(), RouteDetailActivity::class.java)
                        intent.putExtra("myRouteDetail", selectedBus)
                        startActivity(intent)
                    }
                }

                else -> {
                    ToastUtils.showShort("请选择导航类型")
                }
            }
        } catch (e: Exception) {
            ToastUtils.showShort("启动导航失败: ${e.message}")
        }
    }

    /**
     * A null result shows a failure toast. Otherwise handling goes on with the paths held by
     * amapNavi.
     */
    override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
        result?.let { handleRouteCalculationResult(it) } ?: run {
            ToastUtils.showShort("路线计算失败")
        }
    }

    /**
     * Maps the Int error codes 1 to 6 to specific messages, shows others with their code, and
     * hides the route card panel.
     */
    override fun onCalculateRouteFailure(errorCode: Int) {
        when (errorCode) {
            1 -> ToastUtils.showShort("起终点相同")
            2 -> ToastUtils.showShort("起终点距离过近")
            3 -> ToastUtils.showShort("起终点距离过远")
            4 -> ToastUtils.showShort("起终点不在支持区域内")
            5 -> ToastUtils.showShort("网络连接异常")
            6 -> ToastUtils.showShort("请求过于频繁")
            else -> ToastUtils.showShort("路线计算失败，错误码: $errorCode")
        }
        requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).visibility = View.GONE
    }

    /**
     * Empty body; the failure toasts come only from the Int overload above.
     */
    override fun onCalculateRouteFailure(result: AMapCalcRouteResult?) {
    }

    /**
     * Reads the paths from amapNavi.getNaviPaths, a map of route id to path; the list order
     * follows that map's iteration order. Drive keeps up to three, one per card, and ride and walk
     * keep the first. Mode 4 has no branch because bus results come through RouteSearch.
     */
    private fun handleRouteCalculationResult(result: AMapCalcRouteResult) {
        Log.d("RoutePlanFragment", "路线计算成功，导航类型: $navigationType")

        val paths = amapNavi?.getNaviPaths()
        if (paths.isNullOrEmpty()) {
            ToastUtils.showShort("未找到合适的路线")
            requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).visibility = View.GONE
            return
        }

        val pathList = paths.values.toList()

        when (navigationType) {
            1 -> { // 汽车路线
                driveRouteResults = pathList.take(3)
                currentRouteIndex = 0
                // !! cannot fail here because take always returns a list, just assigned above.
                drawAllDriveRoutes(driveRouteResults!!)
                showDriveRoutes(driveRouteResults!!)
            }

            2 -> { // 骑行路线
                rideRouteResults = pathList.take(1)
                // get(0) has an element because paths was checked non-empty above.
                rideRouteResults?.get(0)?.let { path ->
                    drawRideRouteOnMap(path)
                    showRideRouteInfo(path)
                    showRideOptions()
                }
            }

            3 -> { // 步行路线
                walkRouteResults = pathList.take(1)
                walkRouteResults?.get(0)?.let { path ->
                    drawWalkRouteOnMap(path)
                    showWalkRouteInfo(path)
                    showWalkRoute()
                }
            }
        }
    }

    // 绘制所有汽车路线
    internal fun drawAllDriveRoutes(paths: List<AMapNaviPath>) {
        // Redraws from scratch: start and end markers with custom icons, then every path in
        // ROUTE_COLOR, then the camera fitted to both points.
        aMap?.clear()

        aMap?.addMarker(
            MarkerOptions()
                .position(LatLng(mStartLat, mStartLon))
                .title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ncztko_vsymm))
        )

        aMap?.addMarker(
            MarkerOptions()
                .position(LatLng(mEndLat, mEndLon))
                .title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.psmr_geqm))
        )

        // Only width shows the selection. With three paths and currentRouteIndex 1, the widths are
        // 8, 15 and 8. Paths are drawn in index order, so later ones can overlap the selected one.
        paths.forEachIndexed { index, path ->
            val isSelected = (index == currentRouteIndex)
            drawRouteOnMap(path, ROUTE_COLOR, isSelected)
        }

        adjustMapBounds()
    }

    /**
     * Converts each navi coordinate to a map LatLng and skips paths without coordinates. The
     * selected path is 15 wide, others 8.
     */
    private fun drawRouteOnMap(
        path: AMapNaviPath,
        color: Int = ROUTE_COLOR,
        isSelected: Boolean = false
    ) {
        val latLngList = mutableListOf<LatLng>()
        path.coordList?.forEach { naviLatLng ->
            latLngList.add(LatLng(naviLatLng.latitude, naviLatLng.longitude))
        }
        if (latLngList.isNotEmpty()) {
            val lineWidth = if (isSelected) 15f else 8f
            aMap?.addPolyline(
                PolylineOptions()
                    .addAll(latLngList)
                    .color(color)
                    .width(lineWidth)
                    .setDottedLine(false)
                    .geodesic(true)
            )
        }
    }

    // 绘制骑行路线
    private fun drawRideRouteOnMap(path: AMapNaviPath) {
        // Same marker setup as drawAllDriveRoutes, but one polyline at width 12. The camera is
        // fitted only when a polyline was drawn.
        aMap?.clear()

        aMap?.addMarker(
            MarkerOptions()
                .position(LatLng(mStartLat, mStartLon))
                .title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ncztko_vsymm))
        )

        aMap?.addMarker(
            MarkerOptions()
                .position(LatLng(mEndLat, mEndLon))
                .title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.psmr_geqm))
        )

        val latLngList = mutableListOf<LatLng>()
        path.coordList?.forEach { naviLatLng ->
            latLngList.add(LatLng(naviLatLng.latitude, naviLatLng.longitude))
        }

        if (latLngList.isNotEmpty()) {
            aMap?.addPolyline(
                PolylineOptions()
                    .addAll(latLngList)
                    .color(ROUTE_COLOR)
                    .width(12f)
                    .setDottedLine(false)
                    .geodesic(true)
            )
            adjustMapBounds()
        }
    }

    // 绘制步行路线
    private fun drawWalkRouteOnMap(path: AMapNaviPath) {
        // Draws the same way as drawRideRouteOnMap: markers, one polyline at width 12, camera
        // fitted only when coordinates exist.
        aMap?.clear()

        aMap?.addMarker(
            MarkerOptions()
                .position(LatLng(mStartLat, mStartLon))
                .title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ncztko_vsymm))
        )

        aMap?.addMarker(
            MarkerOptions()
                .position(LatLng(mEndLat, mEndLon))
                .title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.psmr_geqm))
        )

        val latLngList = mutableListOf<LatLng>()
        path.coordList?.forEach { naviLatLng ->
            latLngList.add(LatLng(naviLatLng.latitude, naviLatLng.longitude))
        }

        if (latLngList.isNotEmpty()) {
            aMap?.addPolyline(
                PolylineOptions()
                    .addAll(latLngList)
                    .color(ROUTE_COLOR)
                    .width(12f)
                    .setDottedLine(false)
                    .geodesic(true)
            )
            adjustMapBounds()
        }
    }

    // 显示汽车路线信息
    private fun showDriveRoutes(paths: List<AMapNaviPath>) {
        // Shows the panel, hides all three cards, then reveals one card per path, up to index 2.
        // Paths past index 2 get a null card and are skipped. Only the index-0 branch resets
        // selection, marking the first card.
        requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).visibility = View.VISIBLE

        requireView().findViewById<View>(R.id.mevnpne_aiektib).visibility = View.GONE
        requireView().findViewById<View>(R.id.uzyo_hkipy).visibility = View.GONE
        requireView().findViewById<View>(R.id.hshvdt_nmuth).visibility = View.GONE

        paths.forEachIndexed { index, path ->
            val timeText = formatTime(path.allTime)
            val distanceText = formatDistance(path.allLength)
            val labels = path.labels
            val cardView = when (index) {
                0 -> {
                    requireView().findViewById<View>(R.id.mevnpne_aiektib).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.mevnpne_aiektib).isSelected = true
                    requireView().findViewById<View>(R.id.uzyo_hkipy).isSelected = false
                    requireView().findViewById<View>(R.id.hshvdt_nmuth).isSelected = false
                    // Looks the card up inside the panel; it resolves to the same view as the root
                    // lookups above.
                    requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).findViewById<View>(R.id.mevnpne_aiektib)
                }

                1 -> {
                    requireView().findViewById<View>(R.id.uzyo_hkipy).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).findViewById<View>(R.id.uzyo_hkipy)
                }

                2 -> {
                    requireView().findViewById<View>(R.id.hshvdt_nmuth).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).findViewById<View>(R.id.hshvdt_nmuth)
                }

                else -> null
            }

            cardView?.findViewById<TextView>(R.id.fcax)?.text = timeText
            cardView?.findViewById<TextView>(R.id.xuualdh_mtkqb)?.text = distanceText

            cardView?.findViewById<TextView>(R.id.cbcqlh)?.text = labels
        }
    }

    // 显示骑行路线信息
    private fun showRideRouteInfo(path: AMapNaviPath) {
        // A one-element list reuses the drive card layout, so only the first card shows.
        val rideData = listOf(path)
        showDriveRoutes(rideData)
    }

    /**
     * Repeats the panel visibility that showDriveRoutes already set.
     */
    private fun showRideOptions() {
        requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym)?.visibility = View.VISIBLE
    }

    // 显示步行路线信息
    private fun showWalkRouteInfo(path: AMapNaviPath) {
        // Like ride: one card filled from the single walk path.
        val walkData = listOf(path)
        showDriveRoutes(walkData)
    }

    private fun showWalkRoute() {
        requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym)?.visibility = View.VISIBLE
    }

    /**
     * Each card passes this fragment to its own tab-click helper through loadInter. ?. skips a
     * card that is missing from the layout.
     */
    private fun setupRouteTabListeners() {
        val cardView1 = requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).findViewById<View>(R.id.mevnpne_aiektib)
        val cardView2 = requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).findViewById<View>(R.id.uzyo_hkipy)
        val cardView3 = requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).findViewById<View>(R.id.hshvdt_nmuth)

        cardView1?.setOnClickListener {

            loadInter(requireActivity(),FirstRouteTabClick(this))
        }

        cardView2?.setOnClickListener {

            loadInter(requireActivity(),SecondRouteTabClick(this))
        }

        cardView3?.setOnClickListener {

            loadInter(requireActivity(),ThirdRouteTabClick(this))
        }
    }

    // 起点终点输入设置
    private fun setupStartEndInputListeners() {
        // Records which field was tapped ("start" or "end") and opens the search view. setText
        // runs after showSearchInterface has shown the history. Because the TextWatcher fires, a
        // non-empty address starts an input-tips request whose results then replace the history
        // list.
        requireView().findViewById<TextView>(R.id.cborvh).setOnClickListener {
            currentEditingPoint = "start"
            showSearchInterface()
            requireView().findViewById<EditText>(R.id.cdqp_uexfpm).setText(mStartAddress)
            requireView().findViewById<EditText>(R.id.cdqp_uexfpm).setSelection(mStartAddress.length)
            requireView().findViewById<TextView>(R.id.gmzsybi_sqifnew).text = "相关地址"
        }

        requireView().findViewById<TextView>(R.id.jrnts_jggo).setOnClickListener {
            currentEditingPoint = "end"
            showSearchInterface()
            requireView().findViewById<EditText>(R.id.cdqp_uexfpm).setText(mEndAddress)
            requireView().findViewById<EditText>(R.id.cdqp_uexfpm).setSelection(mEndAddress.length)
            requireView().findViewById<TextView>(R.id.gmzsybi_sqifnew).text = "相关地址"
        }
    }

    /**
     * Shows the search container and result list and hides the route layout and card panel. The
     * keyboard opens on the search box before the history loads.
     */
    private fun showSearchInterface() {
        requireView().findViewById<RelativeLayout>(R.id.ubqimt).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.pnontw).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.fnslf).visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.cdqp_uexfpm).showSoftInput()

        // 隐藏路线结果
        requireView().findViewById<RelativeLayout>(R.id.pnontw).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).visibility = View.GONE

        showSearchHistory()
    }

    /**
     * Reverses showSearchInterface, also hides hrip, and closes the keyboard.
     */
    internal fun hideSearchInterface() {
        requireView().findViewById<RelativeLayout>(R.id.ubqimt).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.hrip).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.pnontw).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.fnslf).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.cdqp_uexfpm).hideSoftInput()
    }

    // 更新标记和地图
    internal fun updateStartMarker() {
        // Redraws the markers with default hues: the start in azure always, the end in red only
        // when it is set. The camera is then fitted to both points.
        aMap?.clear()

        aMap?.addMarker(
            MarkerOptions()
                .position(LatLng(mStartLat, mStartLon))
                .title("起点")
                .snippet(mStartAddress)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        )

        if (mEndLat != 0.0 && mEndLon != 0.0) {
            aMap?.addMarker(
                MarkerOptions()
                    .position(LatLng(mEndLat, mEndLon))
                    .title("终点")
                    .snippet(mEndAddress)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
            )
        }

        adjustMapBounds()
    }

    /**
     * Mirrors updateStartMarker: the end marker is always drawn, the start only when set.
     */
    internal fun updateEndMarker() {
        aMap?.clear()

        if (mStartLat != 0.0 && mStartLon != 0.0) {
            aMap?.addMarker(
                MarkerOptions()
                    .position(LatLng(mStartLat, mStartLon))
                    .title("起点")
                    .snippet(mStartAddress)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            )
        }

        aMap?.addMarker(
            MarkerOptions()
                .position(LatLng(mEndLat, mEndLon))
                .title("终点")
                .snippet(mEndAddress)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
        )

        adjustMapBounds()
    }

    /**
     * Runs only when all four coordinates are non-zero, and fits both points with 100 pixels of
     * padding. Start (39.9, 116.4) and end (31.2, 121.5) give bounds from (31.2, 116.4) to (39.9,
     * 121.5).
     */
    private fun adjustMapBounds() {
        if (mStartLat != 0.0 && mStartLon != 0.0 && mEndLat != 0.0 && mEndLon != 0.0) {
            val boundsBuilder = LatLngBounds.Builder()
            boundsBuilder.include(LatLng(mStartLat, mStartLon))
            boundsBuilder.include(LatLng(mEndLat, mEndLon))
            val bounds = boundsBuilder.build()
            aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
        }
    }

    /**
     * Drops all four mode results and the selection and hides the card panel. Polylines on the map
     * stay until aMap.clear().
     */
    internal fun clearRouteResults() {
        driveRouteResults = null
        rideRouteResults = null
        walkRouteResults = null
        busRouteResults = null
        currentRouteIndex = 0

        requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).visibility = View.GONE
    }

    /**
     * Asks for one high-accuracy fix with an address. On errorCode 0 it overwrites currentCity,
     * mStartCity, the start coordinates, address and POI; a non-zero errorCode changes nothing.
     * Exceptions while building the client show a "定位失败" toast.
     */
    private fun startLocationToGetCity() {
        try {
            locationClient = AMapLocationClient(requireContext())
            val option = AMapLocationClientOption().apply {
                locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                isOnceLocation = true
                isNeedAddress = true
                interval = 180000
                isNoLocReqCgiEnable = false
                isWifiScan = false
            }
            locationClient?.setLocationOption(option)
            locationClient?.setLocationListener { loc ->
                if (loc != null && loc.errorCode == 0) {
                    currentCity = loc.city
                    mStartCity = loc.city
                    mStartLat = loc.latitude
                    mStartLon = loc.longitude
                    mStartAddress = loc.address
                    mStartPoi = loc.poiName
                }
            }
            // The callback arrives later. Until then the start stays at 0.0, so a route request
            // made before the fix stops at the "起点未设置" toast.
            locationClient?.startLocation()
        } catch (e: Exception) {
            ToastUtils.showShort("定位失败")
        }
    }

    /**
     * Forwards the lifecycle to the map, then restores or re-plans routes. After a navigation
     * launch it calls loadFull and clears isNavigationStarted inside that callback.
     */
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        restoreRouteSelectionUI()

        if (isNavigationStarted) {

            loadFull(requireActivity()) {
                isNavigationStarted = false
            }
        }
    }

    /**
     * Stops location updates and pauses AMapNavi guidance while the fragment is not visible.
     */
    override fun onPause() {
        super.onPause()
        mapView?.onPause()
        locationClient?.stopLocation()

        // 暂停导航
        amapNavi?.pauseNavi()
    }

    /**
     * Releases the map and the location client and detaches this fragment from the shared AMapNavi
     * instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()

        amapNavi?.stopNavi()

        locationClient?.onDestroy()

        amapNavi?.removeAMapNaviListener(this)
        amapNavi?.stopNavi()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the MapView store its own state in the bundle.
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * An unknown mode returns early. With a route for the current mode, the card panel is shown
     * again. With both points set but no route, it re-plans, so the first onResume after initView
     * with both points passed starts planning automatically.
     */
    private fun restoreRouteSelectionUI() {
        val hasRoute = when (navigationType) {
            1 -> !driveRouteResults.isNullOrEmpty()     // 汽车
            2 -> !rideRouteResults.isNullOrEmpty()      // 骑行
            3 -> !walkRouteResults.isNullOrEmpty()      // 步行
            4 -> !busRouteResults.isNullOrEmpty()       // 公交
            else -> return
        }

        if (hasRoute) {
            // 有路线时显示路线tab
            requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym)?.visibility = View.VISIBLE
        } else if (mStartLat != 0.0 && mStartLon != 0.0 && mEndLat != 0.0 && mEndLon != 0.0) {
            // 有起终点但无路线时，重新规划路线
            startRoutePlan()
        }
    }

    /**
     * Integer division truncates: 45 gives "45秒", 125 gives "2分钟", and 3725 gives 1 hour with 125
     * seconds left, so "1小时2分钟".
     */
    private fun formatTime(seconds: Int): String {
        return when {
            seconds < 60 -> "${seconds}秒"
            seconds < 3600 -> "${seconds / 60}分钟"
            else -> {
                val hours = seconds / 3600
                val minutes = (seconds % 3600) / 60
                "${hours}小时${minutes}分钟"
            }
        }
    }

    /**
     * Below 1000 metres the whole number is shown, so 850 gives "850米". Otherwise one decimal:
     * 1234 gives "1.2公里". String.format uses the default locale, so the decimal separator can
     * vary.
     */
    private fun formatDistance(meters: Int): String {
        return when {
            meters < 1000 -> "${meters}米"
            else -> String.format("%.1f", meters / 1000.0) + "公里"
        }
    }

    /**
     * Set from the arguments or a location fix. mStartCity is the bus query city, and mEndCity is
     * compared against it for cross-city searches.
     */
    internal var mStartCity: String = ""
    internal var mEndCity: String = ""
    /**
     * The POI strings go into NaviPoi for AMapNavi and are swapped by exchangeStartAndEnd.
     */
    internal var mStartPoi: String = ""
    internal var mEndPoi: String = ""
    /**
     * Keeps every bus path returned; the cards show at most the first three.
     */
    private var busRouteResults: List<BusPath>? = null
    /**
     * Set by startNavigation for drive, ride and walk, and cleared inside onResume's loadFull
     * callback.
     */
    private var isNavigationStarted =false
    // 经纬度解析成地址返回
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {}



    /**
     * Forward geocoding is not requested in this file; the body is empty.
     */
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {}

    /**
     * 公交路线规划结果返回
     */
    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {
        // 1000 is the success code. An error, a null result or an empty path list all show the
        // same failure toast.
        if (errorCode == 1000 && result != null && result.paths.isNotEmpty()) {
            showBusRoutes(result.paths)
            return
        }
        ToastUtils.showShort("公交路线计算失败")
    }

    /**
     * Marks the first card as selected, stores all paths, fills the cards and draws paths[0]. That
     * matches currentRouteIndex, which clearRouteResults reset to 0 before the request.
     */
    private fun showBusRoutes(paths: List<BusPath>) {
        requireView().findViewById<View>(R.id.mevnpne_aiektib).isSelected = true
        requireView().findViewById<View>(R.id.uzyo_hkipy).isSelected = false
        requireView().findViewById<View>(R.id.hshvdt_nmuth).isSelected = false
        busRouteResults = paths
        showBusRouteTab(paths)
        drawBusRouteOnMap(paths[0])
    }

    /**
     * Same card scheme as showDriveRoutes. duration (seconds) and distance (metres) are truncated
     * to Int, and the third text shows the fare with 元.
     */
    private fun showBusRouteTab(busRouteResults: List<BusPath>?) {
        requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).visibility = View.VISIBLE

        requireView().findViewById<View>(R.id.mevnpne_aiektib).visibility = View.GONE
        requireView().findViewById<View>(R.id.uzyo_hkipy).visibility = View.GONE
        requireView().findViewById<View>(R.id.hshvdt_nmuth).visibility = View.GONE


        busRouteResults?.take(3)?.forEachIndexed { index, path ->
            val timeText = formatTime(path.duration.toInt())
            val distanceText = formatDistance(path.distance.toInt())
            val cardView = when (index) {
                0 -> {
                    requireView().findViewById<View>(R.id.mevnpne_aiektib).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).findViewById<View>(R.id.mevnpne_aiektib)
                }

                1 -> {
                    requireView().findViewById<View>(R.id.uzyo_hkipy).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).findViewById<View>(R.id.uzyo_hkipy)
                }

                2 -> {
                    requireView().findViewById<View>(R.id.hshvdt_nmuth).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.hhckic_xsltym).findViewById<View>(R.id.hshvdt_nmuth)
                }

                else -> null
            }

            cardView?.findViewById<TextView>(R.id.fcax)?.text = timeText
            cardView?.findViewById<TextView>(R.id.xuualdh_mtkqb)?.text = distanceText

            cardView?.findViewById<TextView>(R.id.cbcqlh)?.text = "${path.cost} 元"
        }
    }

    private fun drawBusRouteOnMap(busPath: BusPath?) {
        aMap?.clear()
        aMap?.addMarker(
            MarkerOptions()
                .position(LatLng(mStartLat, mStartLon))
                .title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ncztko_vsymm))
        )
        aMap?.addMarker(
            MarkerOptions()
                .position(LatLng(mEndLat, mEndLon))
                .title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.psmr_geqm))
        )
        val allPoints = mutableListOf<LatLng>()
        busPath?.steps?.forEach { step ->
            // 绘制步行路线
            val walkItem = step.walk
            if (walkItem != null) {
                val walkPolylinePoints =
                    walkItem.polyline.map { LatLng(it.latitude, it.longitude) }
                if (walkPolylinePoints.isNotEmpty()) {
                    aMap?.addPolyline(
                        PolylineOptions()
                            .addAll(walkPolylinePoints)
                            .color(Color.GRAY)
                            .width(8f)
                            .setDottedLine(true)
                    )
                }
            }
            // 绘制公交线路
            step.busLines.forEach { busLine ->
                busLine.polyline.forEach { point ->
                    allPoints.add(LatLng(point.latitude, point.longitude))
                }
                // 添加途经站点标记
                busLine.passStations.forEach { station ->
                    val stationLatLon = station.latLonPoint
                    aMap?.addMarker(
                        MarkerOptions()
                            .position(LatLng(stationLatLon.latitude, stationLatLon.longitude))
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                            .title(station.busStationName)
                    )
                }
            }
        }
        if (allPoints.isNotEmpty()) {
            aMap?.addPolyline(
                PolylineOptions()
                    .addAll(allPoints)
                    .width(12f)
                    .color(Color.BLUE)
                    .setDottedLine(false)
            )
        }
        // The camera fits the start and end markers only, not the bus polyline.
        adjustMapBounds()
    }

    // AMapNaviListener 必要空实现
    override fun onInitNaviFailure() {}
    override fun onGpsOpenStatus(p0: Boolean) {}
    override fun onNaviInfoUpdate(naviInfo: NaviInfo?) {}
    override fun updateCameraInfo(p0: Array<out AMapNaviCameraInfo?>?) {}
    override fun updateIntervalCameraInfo(p0: AMapNaviCameraInfo?, p1: AMapNaviCameraInfo?, p2: Int) {}
    override fun onServiceAreaUpdate(p0: Array<out AMapServiceAreaInfo?>?) {}
    override fun showCross(p0: AMapNaviCross?) {}
    override fun hideCross() {}
    override fun showModeCross(p0: AMapModelCross?) {}
    override fun hideModeCross() {}
    override fun showLaneInfo(p0: Array<out AMapLaneInfo?>?, p1: ByteArray?, p2: ByteArray?) {}
    override fun showLaneInfo(p0: AMapLaneInfo?) {}
    override fun hideLaneInfo() {}
    override fun notifyParallelRoad(p0: Int) {}
    override fun OnUpdateTrafficFacility(p0: Array<out AMapNaviTrafficFacilityInfo?>?) {}
    override fun updateAimlessModeStatistics(p0: AimLessModeStat?) {}
    override fun updateAimlessModeCongestionInfo(p0: AimLessModeCongestionInfo?) {}
    override fun onInitNaviSuccess() {}
    override fun onStartNavi(p0: Int) {}
    override fun onTrafficStatusUpdate() {}
    override fun onLocationChange(p0: AMapNaviLocation?) {}
    override fun onGetNavigationText(p0: Int, p1: String?) {}
    override fun onGetNavigationText(p0: String?) {}
    override fun onEndEmulatorNavi() {}
    override fun onArriveDestination() {}
    override fun onArrivedWayPoint(p0: Int) {}
    /**
     * Empty; route success is handled by the AMapCalcRouteResult overload.
     */
    override fun onCalculateRouteSuccess(p0: IntArray?) {}
    override fun onReCalculateRouteForYaw() {}
    override fun onReCalculateRouteForTrafficJam() {}
    override fun onGpsSignalWeak(p0: Boolean) {}
    override fun OnUpdateTrafficFacility(p0: AMapNaviTrafficFacilityInfo?) {}
    override fun onPlayRing(p0: Int) {}
    override fun onNaviRouteNotify(p0: AMapNaviRouteNotifyData?) {}
    /**
     * Only bus queries go through routeSearch, so these drive, walk and ride callbacks have empty
     * bodies.
     */
    override fun onDriveRouteSearched(p0: DriveRouteResult?, p1: Int) {}
    override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) {}
    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) {}

    /**
     * Both points must be set. Coordinates, address and POI are swapped through temporaries, but
     * mStartCity and mEndCity are not. Both marker calls clear and redraw the map, so the result
     * of updateEndMarker is what stays. Results are then cleared and re-planned.
     */
    internal fun exchangeStartAndEnd() {
        if (mStartLat == 0.0 || mStartLon == 0.0) {
            ToastUtils.showShort("起点未设置")
            return
        }

        if (mEndLat == 0.0 || mEndLon == 0.0) {
            ToastUtils.showShort("终点未设置")
            return
        }

        // 保存当前起点数据
        val tempLat = mStartLat
        val tempLon = mStartLon
        val tempAddress = mStartAddress
        val tempPoi = mStartPoi
        // 交换起点和终点的数据
        mStartLat = mEndLat
        mStartLon = mEndLon
        mStartAddress = mEndAddress
        mStartPoi = mEndPoi

        mEndLat = tempLat
        mEndLon = tempLon
        mEndAddress = tempAddress
        mEndPoi = tempPoi

        // 更新UI显示
        requireView().findViewById<TextView>(R.id.cborvh).text = mStartAddress
        requireView().findViewById<TextView>(R.id.jrnts_jggo).text = mEndAddress

        // 更新地图标记
        updateStartMarker()
        updateEndMarker()

        // 清空路线结果
        clearRouteResults()

        // 重新规划路线
        if (navigationType != -1) {
            startRoutePlan()
        }
    }

    /**
     * If the search container is visible, it closes the search view, hides albm and re-plans with
     * the current points; startRoutePlan shows a toast if a point is still unset. Otherwise the
     * activity finishes.
     */
    private fun backAction() {
        if (requireView().findViewById<RelativeLayout>(R.id.ubqimt).visibility == View.VISIBLE) {
            // 如果在搜索界面，返回路线规划界面
            hideSearchInterface()
            requireView().findViewById<RelativeLayout>(R.id.ubqimt).visibility = View.GONE
            requireView().findViewById<View>(R.id.albm).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.fnslf).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.pnontw).visibility = View.VISIBLE
            startRoutePlan()
        }else{

            requireActivity().finish()
        }
    }
}
