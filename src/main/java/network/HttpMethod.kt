package network

/** The HTTP method ApiCallbacks.request sends with; the same set as app.net.HttpMethod. */
enum class HttpMethod { GET, POST, DELETE }
