/*
 * Mutable record of a contact's name, detail text and phone number.
 */
package com.eltaza.emergency

class ContactItem @JvmOverloads constructor(
    var name: String,
    var detail: String,
    var phoneNumber: String)
