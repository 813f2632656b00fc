package app.net

/** How a POST carries its body: multipart form, url-encoded form, or one raw (JSON/binary) body. */
enum class BodyType { FORM_DATA, URLENCODED, RAWorBINARY }
