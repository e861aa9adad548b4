/*
 * Carries one FAQ entry or category, with nested entries in children, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, and toFormat fills a missing name from the question.
 */
package com.elvator.chat.sdk.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property defaults to null, so an instance can be built from any subset of values.
 */
data class FaqBean(
    val content: String?=null,
    var id: Int?=null,
    var name: String?=null,
    var children: ArrayList<FaqBean>? = null,
    val answer: String?=null,
    val category_id: Int?=null,
    val question: String?=null,
    val main_id: String?=null,
    val record_status: Int?=null,
    val is_have: Int?=null,
    val is_faq: Int?=null,
    val category_str: String?=null,
    val style: String?=null,
) : Parcelable {
    // children and style are not parcelled
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        null,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        null
    ) {
    }

    // Falls back to the question text when no name is set
    fun toFormat() {
        if (name==null){
            name=question
        }
    }

    /**
     * Eleven fields are written in the order the constructor reads them, so a new parcelled
     * property must go at the same position in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        // writeValue keeps a null Int apart from 0, which the constructor's readValue cast relies
        // on.
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(answer)
        parcel.writeValue(category_id)
        parcel.writeString(question)
        parcel.writeString(main_id)
        parcel.writeValue(record_status)
        parcel.writeValue(is_have)
        parcel.writeValue(is_faq)
        parcel.writeString(category_str)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR field to rebuild FaqBean instances and arrays from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FaqBean> {
        override fun createFromParcel(parcel: Parcel): FaqBean {
            return FaqBean(parcel)
        }

        override fun newArray(size: Int): Array<FaqBean?> {
            return arrayOfNulls(size)
        }
    }
}
