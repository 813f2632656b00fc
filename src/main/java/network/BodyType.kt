package network

/** How a POST carries its body; the same set as app.net.BodyType. */
enum class BodyType { FORM_DATA, URLENCODED, RAWorBINARY }
