package com.eltaza.app.map.navi

/**
 * Navigation type; NONE means neither walking nor cycling.
 */
enum class NaviMode {
    /// 无
    NONE,

    /// 步行
    WALKNAVI,

    /// 骑行
    BIKENAVI,
}
