package biz.elvavo.kpodder.api

/** The server the app talks to: its base URL and the bearer token it signs in with. */
data class ServerConfig(@JvmField val baseUrl: String, @JvmField val token: String)
