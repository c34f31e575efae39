package cn.daldavel.vod.bean

/**
 * 获得积分数据
 */
data class GetScoreBean(val score: Int)
