package app.net

/** The HTTP method ApiClient.sendRequest sends with. */
enum class HttpMethod { GET, POST, DELETE }
