/*
 * Holds startup data; its nested Register carries only an announcement text.
 */
package cn.daldavel.vod.bean

/**
 * 启动数据
 */
class StartBean {
    data class Register(val announcement: String)
}
