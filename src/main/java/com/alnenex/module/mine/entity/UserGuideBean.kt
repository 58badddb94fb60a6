package com.alnenex.module.mine.entity

class UserGuideBean {
    /*
      {
          title : title
          subTitles : [item1, item2, item3]
          details : [[......], [......], [......]]
      }
     */
    lateinit var title: String
    lateinit var subTitles: Array<String>
    /**
     * Each inner list holds the details for the subtitle at the same index.
     */
    lateinit var details: List<List<UserGuideDetailBean>>
}
