// Stand-in for The Movie Database's web API (v3), which can't be reached here: a small HTTP
// server on this machine that serves the paths of AppService, computed from a JSON data file
// (data.json beside this file). Tests and the start run it in-process on a free port.
package stubs.tmdb

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class TmdbServer(dataFile: File, private val pageSize: Int = 20) {
    private val data = JsonParser().parse(dataFile.readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** While set, every connection to a path that it matches is cut with no answer, as when the network drops. */
    @Volatile
    var failing: Regex? = null

    /** While set, every request is answered with this status and TMDB's error body. */
    @Volatile
    var status: Int? = null

    /** The base URL of the API, for Config's setting. */
    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> serve(exchange) }
        server.start()
    }

    private fun serve(exchange: HttpExchange) {
        try {
            if (failing?.matches(exchange.requestURI.path) == true) return
            val path = exchange.requestURI.path.trim('/').split('/')
            // Only page is read from the query, so api_key is ignored, whereas TMDB answers 401
            // without a valid key.
            val page = Regex("(?:^|&)page=(\\d+)").find(exchange.requestURI.query ?: "")
                ?.groupValues?.get(1)?.toInt() ?: 1
            val body = if (status == null) answer(path, page) else null
            val bytes = (body ?: notFound()).toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
            exchange.sendResponseHeaders(status ?: if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    private fun answer(path: List<String>, page: Int): JsonObject? {
        val (kind, id) = path[0] to path.getOrNull(1)
        val items = when (kind) {
            "movie" -> list("movies")
            "tv" -> list("tv")
            "person" -> list("people")
            "genre" -> list("genres")
            else -> return null
        }
        if (path.size == 2 && id == "popular" && kind != "genre") {
            return page(items.sortedByDescending { it["popularity"].asDouble }, page)
        }
        // TMDB's upcoming answer also carries a dates object with its minimum and maximum, which
        // the page built here lacks.
        if (path.size == 2 && id == "upcoming" && kind == "movie") {
            val from = data["upcoming_from"].asString
            return page(items.filter { it["release_date"].asString >= from }
                .sortedBy { it["release_date"].asString }, page)
        }
        val item = items.firstOrNull { it["id"].asString == id } ?: return null
        return when (path.getOrNull(2)) {
            // TMDB's details give only genre objects, while here genre_ids stays beside them.
            null -> summary(item).apply { if (item.has("genre_ids")) add("genres", genres(item)) }
            "credits" -> if (kind == "person" || kind == "genre") null else credits(item)
            "videos" -> if (kind != "movie") null else JsonObject().apply {
                add("id", item["id"])
                add("results", item["videos"] ?: JsonArray())
            }
            else -> null
        }
    }

    private fun list(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }

    /** An item as the lists show it: without the cast and videos that have their own paths. */
    private fun summary(item: JsonObject) = item.deepCopy().apply {
        remove("cast")
        remove("videos")
    }

    private fun genres(item: JsonObject) = JsonArray().apply {
        for (id in item["genre_ids"].asJsonArray) add(list("genres").first { it["id"] == id })
    }

    /**
     * Only cast is built, with three fields per person, whereas TMDB's credits also hold a crew
     * array and fields such as character.
     */
    private fun credits(item: JsonObject) = JsonObject().apply {
        add("id", item["id"])
        add("cast", JsonArray().apply {
            for (personId in item["cast"]?.asJsonArray ?: JsonArray()) {
                val person = list("people").first { it["id"] == personId }
                add(JsonObject().apply {
                    for (field in listOf("id", "name", "profile_path")) add(field, person[field])
                })
            }
        })
    }

    private fun page(items: List<JsonObject>, page: Int) = JsonObject().apply {
        addProperty("page", page)
        add("results", JsonArray().apply {
            items.drop((page - 1) * pageSize).take(pageSize).forEach { add(summary(it)) }
        })
        addProperty("total_pages", (items.size + pageSize - 1) / pageSize)
        addProperty("total_results", items.size)
    }

    private fun notFound() = JsonObject().apply {
        addProperty("success", false)
        addProperty("status_code", 34)
        addProperty("status_message", "The resource you requested could not be found.")
    }
}
