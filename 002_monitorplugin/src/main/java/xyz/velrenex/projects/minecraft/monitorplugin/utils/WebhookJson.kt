package xyz.velrenex.projects.minecraft.monitorplugin.utils

// Named class so Gson serializes it; anonymous objects are written as null
class WebhookJson(val content: String?, val type: String?)
