/*
 * Hosts an AMap map screen with a user-location marker and two tap-driven measuring modes: a
 * rectangle area from two taps and a line length. Taps are appended to points while type is 1 or
 * 2, and draw() redraws the overlays and the readout from that list. Toolbar clicks go through
 * DoubleClickHelper and then loadInter or checkNewPermisssion, which receive the follow-up work as
 * a callback. The MapView's lifecycle is forwarded from the fragment's callbacks. An SpUtils flag
 * makes the native ad load on the first resume after initView.
 */
package com.eltaza.aldjkf.map

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.apis.utils.core.api.AMapUtilCoreApi
import com.welveto.constants.checkNewPermisssion
import com.welveto.constants.isGranted
import com.welveto.constants.loadInter
import com.welveto.constants.loadNative
import com.welveto.constants.permisssionLocation
import com.ixsalia.mappilot.app.R
import com.zennero.dialog.LocationDialog
import com.common.utils.DoubleClickHelper
import com.common.utils.SpUtils
import com.common.utils.ToastUtils
import com.eltaza.app.base.BaseFragment
import kotlin.math.max
import kotlin.math.min

class MapFragment : BaseFragment() {
    
    /**
     * Set only by initMap, which runs in a posted block, so it stays null until then and every use
     * goes through ?.
     */
    internal var aMap: AMap? = null
    /**
     * Replaced on each startLocation call, with the previous client destroyed first so only one
     * client is live.
     */
    private var locationClient: AMapLocationClient? = null
    /**
     * Kept for onDestroy; the other lifecycle forwards look the view up again by the same id.
     */
    private var mapView: MapView? = null
    
    // 绘制相关变量
    internal var type = 0  // 0=取消, 1=测面积, 2=测长度
    /**
     * Tapped measuring vertices; the map click listener stops adding once two are held, so draw()
     * never sees more than two.
     */
    internal val points = ArrayList<LatLng>()
    
    // 位置信息
    internal var myLocation: LatLng? = null
    /**
     * Null until the first successful location fix.
     */
    internal var mCity: String? = null
    internal var addrStr: String? = null
    internal var mStartPoi: String? = null
    
    override fun setLayoutResId(): Int = R.layout.bjbs_rwnqtw_ljnt
    
    /**
     * initButtons calls requireView(), so this must run only after the fragment's view exists.
     */
    override fun initView() {
        // 标记需在onResume中加载原生广告
        SpUtils.set("is_map_native", true)
        initButtons()
    }
    
    override fun initData() {}
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 隐私合规
        try {
            // The privacy calls run before mapView.onCreate and before any AMapLocationClient is
            // built; a failure is printed and map setup still goes on.
            AMapLocationClient.updatePrivacyShow(requireContext(), true, true)
            AMapLocationClient.updatePrivacyAgree(requireContext(), true)
            AMapUtilCoreApi.setCollectInfoEnable(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        // 初始化地图
        mapView = view.findViewById<MapView>(R.id.velxphz_cwrtbr)
        // The MapView must receive onCreate with the saved state before its map is used; later
        // lifecycle calls are forwarded in onResume, onPause, onDestroy and onSaveInstanceState.
        mapView?.onCreate(savedInstanceState)
        
        // 等待布局完成后再初始化地图
        initMapAfterViewCreated()
    }
    
    private fun initMapAfterViewCreated() {
        // post defers the work until the view has been laid out. initMap runs first so that aMap
        // is already set when a location fix later moves the camera.
        requireView().findViewById<MapView>(R.id.velxphz_cwrtbr).post {
            initMap()
            checkLocationPermission()
        }
    }
    
    private fun initMap() {
        try {
            aMap = requireView().findViewById<MapView>(R.id.velxphz_cwrtbr)?.map
            aMap?.uiSettings?.apply {
                isZoomControlsEnabled = true
                isMyLocationButtonEnabled = false
                isCompassEnabled = true
                isScaleControlsEnabled = true
                isRotateGesturesEnabled = true
                isTiltGesturesEnabled = true
            }
            aMap?.mapType = AMap.MAP_TYPE_NORMAL // 标准地图
            
            // Taps are ignored when type is 0 or once two points are held; clearing or resetting
            // points is the only way to start over.
            aMap?.setOnMapClickListener { latLng ->
                if (type == 1 || type == 2) {
                    if (points.size < 2) {
                        points.add(latLng)
                        draw()
                    }
                }
            }
            
            // Starting camera before any fix: these coordinates at zoom 10, replaced by zoom 16 on
            // the user once startLocation succeeds.
            val beijing = LatLng(39.9042, 116.4074)
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(beijing, 10f))
            
            try {
                // A SecurityException here is swallowed, so the map simply shows no location layer
                // without permission.
                aMap?.isMyLocationEnabled = true
            } catch (e: SecurityException) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    private fun initButtons() {
        // 测面积
        DoubleClickHelper.doubleClick(requireView().findViewById(R.id.ugow_nsrt), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                // The mode switch runs in loadInter's callback: type becomes 1, old points and
                // overlays are cleared, the panel is shown and only the area button stays
                // selected.
                loadInter(requireActivity()) {
                    requireView().findViewById<TextView>(R.id.ldueabt_yujm).text = "测面积"
                    requireView().findViewById<TextView>(R.id.raicozt_uqpr).text = ""
                    type = 1
                    points.clear()
                    clearDraw()
                    showMeasurePanel(true)
                    requireView().findViewById<AppCompatTextView>(R.id.ugow_nsrt).isSelected = true
                    requireView().findViewById<TextView>(R.id.oylquhl).isSelected = false
                    requireView().findViewById<TextView>(R.id.ilyov_kmqvp).isSelected = false
                    Toast.makeText(requireActivity(), "测面积开启，请点击2个点绘制矩形", Toast.LENGTH_SHORT).show()
                }
            }
        })
        
        // 测长度
        DoubleClickHelper.doubleClick(requireView().findViewById(R.id.oylquhl), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(), MeasureLengthStart(this@MapFragment))
            }
        })
        
        // 交通图
        DoubleClickHelper.doubleClick(requireView().findViewById(R.id.ilyov_kmqvp), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(), TrafficToggle(this@MapFragment))
            }
        })
        
        // 一键定位
        DoubleClickHelper.doubleClick(requireView().findViewById(R.id.hzjls_iynxsv), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                // The locate and both route buttons go through checkNewPermisssion with the
                // location permission list; the other buttons call loadInter directly.
                checkNewPermisssion(requireActivity(), permisssionLocation, 3, LocateAfterAd(this@MapFragment))
            }
        })
        
        // 清除
        DoubleClickHelper.doubleClick(requireView().findViewById(R.id.ryulg), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(), ClearPoints(this@MapFragment))
            }
        })
        
        // 计算重置
        DoubleClickHelper.doubleClick(requireView().findViewById(R.id.hrcoqzv_zfbpk), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity(), ResetMode(this@MapFragment))
            }
        })
        
        // 路线导航
        DoubleClickHelper.doubleClick(requireView().findViewById(R.id.ytrqwfy), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                checkNewPermisssion(requireActivity(), permisssionLocation, 3, RouteNavAdGate(this@MapFragment))
            }
        })
        
        // 路线导航备用
        DoubleClickHelper.doubleClick(requireView().findViewById(R.id.lbjdut_tspked), object : DoubleClickHelper.OnEvent {
            override fun onEventClick() {
                checkNewPermisssion(requireActivity(), permisssionLocation, 3, RouteNavAdGateAlt(this@MapFragment))
            }
        })
    }
    
    private fun checkLocationPermission() {
        // Both the permission and the GPS provider must be on; otherwise no fix is requested at
        // startup.
        if (isGranted(*permisssionLocation) && isGps()) {
            startLocation()
        }
    }
    
    internal fun startLocation() {
        try {
            // Destroying before reassigning keeps an older client from still delivering fixes.
            locationClient?.onDestroy()
            locationClient = AMapLocationClient(requireActivity())
            val option = AMapLocationClientOption().apply {
                setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                setOnceLocation(true)
                setNeedAddress(true)
                setInterval(180000)
                setNoLocReqCgiEnable(false)
                setWifiScan(false)
            }
            locationClient?.setLocationOption(option)
            
            // Only fixes with errorCode 0 are used. The UI work is posted with runOnUiThread
            // because it touches the map and views.
            locationClient?.setLocationListener { location ->
                if (location != null && location.errorCode == 0) {
                    myLocation = LatLng(location.latitude, location.longitude)
                    requireActivity().runOnUiThread {
                        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 16f))
                        // clear() removes every overlay, including any measuring shape, before the
                        // single location marker is added.
                        aMap?.clear()
                        addrStr = location.address
                        mStartPoi = location.poiName
                        mCity = location.city
                        aMap?.addMarker(
                            MarkerOptions()
                                .position(myLocation)
                                .title(location.address)
                                .snippet(location.address ?: "北京市")
                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                        )
                    }
                }
            }
            locationClient?.startLocation()
        } catch (e: Exception) { ToastUtils.showShort("定位失败") }
    }
    
    private fun draw() {
        // Each redraw starts from an empty map and rebuilds the shape and the point markers, so
        // overlays never pile up.
        clearDraw()
        // With one point in either mode neither branch runs and only that point's marker is drawn;
        // the readout keeps its last text.
        if (type == 1 && points.size >= 2) {
            val rectPoints = createRectangleFromTwoPoints(points[0], points[1])
            aMap?.addPolygon(PolygonOptions()
                .addAll(rectPoints)
                .fillColor(0x33FF0000)
                .strokeColor(Color.RED)
                .strokeWidth(4f))
            val area = AMapUtils.calculateArea(rectPoints)
            requireView().findViewById<TextView>(R.id.ldueabt_yujm).text = "测面积"
            // Area is in square metres to two decimals. %.2f uses the default locale, so the
            // decimal separator can differ by device.
            requireView().findViewById<TextView>(R.id.raicozt_uqpr).text = String.format("%.2f", area)
            requireView().findViewById<TextView>(R.id.frqzz).text = "m²"
        } else if (type == 2 && points.size > 1) {
            aMap?.addPolyline(PolylineOptions().addAll(points).color(Color.RED).width(8f))
            val total = getTotalLineDistance(points)
            requireView().findViewById<TextView>(R.id.ldueabt_yujm).text = "测长度"
            requireView().findViewById<TextView>(R.id.raicozt_uqpr).text = String.format("%.2f", total)
            requireView().findViewById<TextView>(R.id.frqzz).text = "m"
        }
        for (point in points) {
            aMap?.addMarker(MarkerOptions().position(point).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)))
        }
    }
    
    /**
     * Builds an axis-aligned lat/lon box whose ring closes on its first corner. For example
     * (39.90, 116.40) and (39.95, 116.30) give (39.90,116.30), (39.90,116.40), (39.95,116.40),
     * (39.95,116.30), then (39.90,116.30) again.
     */
    private fun createRectangleFromTwoPoints(point1: LatLng, point2: LatLng): List<LatLng> {
        val rectPoints = ArrayList<LatLng>()
        val minLat = min(point1.latitude, point2.latitude)
        val maxLat = max(point1.latitude, point2.latitude)
        val minLon = min(point1.longitude, point2.longitude)
        val maxLon = max(point1.longitude, point2.longitude)
        rectPoints.add(LatLng(minLat, minLon))
        rectPoints.add(LatLng(minLat, maxLon))
        rectPoints.add(LatLng(maxLat, maxLon))
        rectPoints.add(LatLng(maxLat, minLon))
        rectPoints.add(LatLng(minLat, minLon))
        return rectPoints
    }
    
    /**
     * Sums the distances between consecutive points in metres: three points give two segments, and
     * zero or one point returns 0f.
     */
    private fun getTotalLineDistance(points: List<LatLng>): Float {
        val size = points.size
        var dis = 0f
        for (i in 1 until size) {
            dis += AMapUtils.calculateLineDistance(points[i - 1], points[i])
        }
        return dis
    }
    
    /**
     * Removes all overlays, including the location marker, not just the measuring shapes.
     */
    internal fun clearDraw() {
        aMap?.clear()
    }
    
    internal fun showMeasurePanel(show: Boolean) {
        // show=true hides this view, reveals the measuring panel and makes the two frames
        // INVISIBLE, which keeps their layout space, rather than GONE; show=false reverses all
        // four.
        requireView().findViewById<TextView>(R.id.lbjdut_tspked).visibility = if (show) View.GONE else View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.bgupn).visibility = if (show) View.VISIBLE else View.GONE
        requireView().findViewById<FrameLayout>(R.id.matiem).visibility = if (show) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.iogi_jyjoy).visibility = if (show) View.INVISIBLE else View.VISIBLE
    }
    
    internal fun isGps(): Boolean {
        // Checks only the GPS provider, so network-only location counts as off.
        val manager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
    
    internal fun toSystemGPS() {
        val dialog = LocationDialog()
        dialog.setOnLocationDialogClickListener(object : LocationDialog.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The confirm button opens the system location settings with request code 999;
                // cancelling only shows a toast.
                startActivityForResult(intent, 999)
            }
            override fun onLocationDialogCancel() {
                ToastUtils.showLong("请手动选择城市")
            }
        })
        dialog.show(childFragmentManager, "")
    }
    
    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.velxphz_cwrtbr)?.onResume()
        // 首次显示时加载原生广告
        if (SpUtils.getBoolean("is_map_native")) {
            SpUtils.set("is_map_native", false)
            loadNative(requireActivity(), requireView().findViewById(R.id.uuqul_xvgf))
        }
    }
    
    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.velxphz_cwrtbr)?.onPause()
        // Stops location updates while paused; the client itself is released in onDestroy.
        locationClient?.stopLocation()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        locationClient?.onDestroy()
        mapView?.onDestroy()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the MapView save its own state into the fragment's bundle.
        requireView().findViewById<MapView>(R.id.velxphz_cwrtbr)?.onSaveInstanceState(outState)
    }
}
