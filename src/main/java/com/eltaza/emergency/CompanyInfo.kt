/*
 * Mutable record of a company's name, details, phone and visibility flag.
 */
package com.eltaza.emergency

class CompanyInfo @JvmOverloads constructor(
    var name: String,
    var createTime: String,
    var company: String,
    var companyDetail: String,
    var phone: String,
    var isShow: Boolean)
