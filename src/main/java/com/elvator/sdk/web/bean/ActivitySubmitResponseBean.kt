/*
 * Holds a submit response whose optional submit_data carries a QuestionnaireConfigBean and is null
 * when absent.
 */
package com.elvator.sdk.web.bean

data class ActivitySubmitResponseBean(
    var submit_data: QuestionnaireConfigBean? = null
)
