/*
 * Mutable pair of a title and content text, held in contnet.
 */
package com.eltaza.emergency

class TitledText @JvmOverloads constructor(
    var title: String,
    var contnet: String)
