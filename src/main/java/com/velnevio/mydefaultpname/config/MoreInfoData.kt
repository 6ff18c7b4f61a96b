package com.velnevio.mydefaultpname.config

import java.io.Serializable

/** One entry of the More Info JSON ("informationObjects"). */
class MoreInfoData : Serializable {
    var id: Int = 0
    var elements: ArrayList<MoreInfoElement>? = null
}

class MoreInfoElement : Serializable {
    var title: String? = null
    var text: String? = null
    var infoElementType: InfoElementTypes? = null
}

enum class InfoElementTypes { HTML, Action }
