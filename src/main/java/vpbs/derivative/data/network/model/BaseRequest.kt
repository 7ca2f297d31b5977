package vpbs.derivative.data.network.model

/**
 * The shape of every request: group ("Q" read, "B" change), user, session and data {type, cmd, p1.., p11, p12}.
 */
open class BaseRequest {
    var group: String? = null
    var user: String? = null
    var session: String? = null
    var data: Data? = null

    open class Data {
        var type: String? = null
        var cmd: String? = null
        var p1: String? = null
        var p2: String? = null
        var p3: String? = null
        var p4: String? = null
        var p5: String? = null
        var p11: String? = null
        var p12: String? = null

        fun setP(index: Int, value: String?) {
            Data::class.java.getDeclaredField("p$index").apply { isAccessible = true }.set(this, value)
        }
    }
}
