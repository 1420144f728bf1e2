/*
 * Models a push card's layout as a tree of immutable data classes that are read from and written
 * back to org.json objects. FbPushCardParser.parse reads the top-level fields and hands each
 * nested object to the matching nested parser. Those parsers in turn hand background and content
 * objects to Background.parse and Content.parse, so both types are shared by Hero, Body, Actions
 * and Action. A missing or wrongly typed field gets a fixed default instead of raising an error,
 * so incomplete input still yields a card. Each toJson writes the same keys its parse reads.
 */
package app.creative

import json.serialization.optJSONObjectList
import json.serialization.optStringOrFallback as optStringOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * The private constructor leaves FbPushCardParser.parse as the way to build a card in code outside
 * this file; numeric fields arrive as JSON doubles and are narrowed to Float.
 */
data class FbPushCard private constructor(
    val size: String,
    val alert: Alert?,
    val contentInset: Float,
    val hero: Hero?,
    val body: Body?,
    val actions: Actions?,
    val version: String,
    val backdropColor: String,
    val cornerRadius: Float
) {

    data class Alert private constructor(
        val body: String,
        val title: String
    ) {

        companion object AlertParser {

            /**
             * Missing keys become empty strings, and optString turns a non-string value into its
             * text, so a numeric title of 5 becomes "5".
             */
            fun parse(jsonObject: JSONObject): Alert {
                val body = jsonObject.optString("body", "")
                val title = jsonObject.optString("title", "")
                return Alert(body, title)
            }
        }

        fun toJson(): JSONObject {
            val json = JSONObject()
            json.put("body", body)
            json.put("title", title)
            return json
        }
    }

    data class Hero private constructor(
        val background: Background?,
        val content: Content?,
        val height: Float,
        val contentAlign: String
    ) {

        companion object HeroParser {

            fun parse(jsonObject: JSONObject): Hero {

                // optJSONObject yields null both when the key is absent and when it holds
                // something other than an object, so a malformed background is treated like a
                // missing one.
                val background = jsonObject.optJSONObject("background")?.let { Background.parse(it) }
                val content = jsonObject.optJSONObject("content")?.let { Content.parse(it) }
                // optDouble also accepts a numeric string, so "120" becomes 120f; when the key is
                // absent or not numeric, height becomes -1f.
                val height = jsonObject.optDouble("height", -1.0).toFloat()
                val contentAlign = jsonObject.optString("contentAlign", "center")

                return Hero(background, content, height, contentAlign)
            }
        }

        fun toJson(): JSONObject {
            val json = JSONObject()
            // In org.json, putting a null value removes the key, so an absent background or
            // content is left out of the output rather than written as JSON null.
            json.put("background", background?.toJson())
            json.put("content", content?.toJson())
            json.put("height", height)
            json.put("contentAlign", contentAlign)
            return json
        }
    }

    data class Body private constructor(
        val background: Background?,
        val content: Content?
    ) {

        companion object BodyParser {

            fun parse(jsonObject: JSONObject): Body {

                val background = jsonObject.optJSONObject("background")?.let { Background.parse(it) }
                val content = jsonObject.optJSONObject("content")?.let { Content.parse(it) }

                return Body(background, content)
            }
        }

        fun toJson(): JSONObject {
            val json = JSONObject()
            json.put("background", background?.toJson())
            json.put("content", content?.toJson())
            return json
        }
    }

    data class Actions private constructor(
        val background: Background?,
        val contentInset: Float,
        val style: String,
        val layoutStyle: String,
        val topInset: Float,
        val height: Float,
        val cornerRadius: Float,
        val actions: List<Action>
    ) {


        companion object ActionsParser {

            fun parse(jsonObject: JSONObject): Actions {

                val background = jsonObject.optJSONObject("background")?.let { Background.parse(it) }
                val contentInset = jsonObject.optDouble("contentInset", 0.0).toFloat()
                val style = jsonObject.optString("style", "")
                // Without these keys, a bare actions object gives a horizontal layout 44 high with
                // zero insets and corner radius.
                val layoutStyle = jsonObject.optString("layoutStyle", "horizontal")
                val topInset = jsonObject.optDouble("topInset", 0.0).toFloat()
                val height = jsonObject.optDouble("height", 44.0).toFloat()
                val cornerRadius = jsonObject.optDouble("cornerRadius", 0.0).toFloat()
                // Action.parse runs on each element in array order, so the order of the buttons in
                // the input is kept in the list.
                val actions = jsonObject.optJSONObjectList("actions").map { Action.parse(it) }
                return Actions(background, contentInset, style, layoutStyle, topInset, height, cornerRadius, actions)
            }
        }

        fun toJson(): JSONObject {
            val json = JSONObject()
            json.put("background", background?.toJson())
            json.put("contentInset", contentInset)
            json.put("style", style)
            json.put("layoutStyle", layoutStyle)
            json.put("topInset", topInset)
            json.put("height", height)
            json.put("cornerRadius", cornerRadius)
            // The list is always written, so an Actions with no buttons serializes an empty array
            // instead of dropping the key.
            json.put("actions", JSONArray(actions.map { it.toJson() }))
            return json
        }

    }


    data class Background private constructor(
        val type: String,
        val rgbaHex: String,
        val url: String?
    ) {

        companion object BackgroundParser {

            fun parse(jsonObject: JSONObject): Background {
                // The type is read from "_type", and both type and colour have defaults, so an
                // empty background object parses to type Color with rgbaHex #FFFFFF and a null
                // url.
                val type = jsonObject.optString("_type", "Color")
                val rgbaHex = jsonObject.optString("rgbaHex", "#FFFFFF")
                val url = jsonObject.optStringOrNull("url", null)
                return Background(type, rgbaHex, url)
            }
        }
        fun toJson(): JSONObject {
            val json = JSONObject()
            json.put("_type", type)
            json.put("rgbaHex", rgbaHex)
            // A null url is dropped by put, so a color background serializes with only _type and
            // rgbaHex.
            json.put("url", url)
            return json
        }
    }

    /**
     * This constructor is public, unlike those of the other nested classes, so an Action can be
     * built directly as well as through parse.
     */
    data class Action (
        val backgroundColor: String,
        val borderWidth: Float,
        val borderColor: String,
        val qgTag: String,
        val content: Content?,
        val url: String
    ) {

        companion object ActionParser {

            fun parse(jsonObject: JSONObject): Action {
                val backgroundColor = jsonObject.optString("backgroundColor", "#000000")
                // Borders default to width 0 with colour #EEEEEE, so the colour has no visible
                // effect unless a width is given.
                val borderWidth = jsonObject.optDouble("borderWidth", 0.0).toFloat()
                val borderColor = jsonObject.optString("borderColor", "#EEEEEE")
                val qgTag = jsonObject.optString("qgTag", "")
                val content = jsonObject.optJSONObject("content")?.let { Content.parse(it) }
                val url = jsonObject.optString("url", "")
                return Action(backgroundColor, borderWidth, borderColor, qgTag, content, url)
            }
        }

        fun toJson(): JSONObject {
            val json = JSONObject()
            json.put("backgroundColor", backgroundColor)
            json.put("borderWidth", borderWidth)
            json.put("borderColor", borderColor)
            json.put("qgTag", qgTag)
            json.put("content", content?.toJson())
            json.put("url", url)
            return json
        }
    }


    data class Content private constructor(
        val color: String,
        val size: Int,
        val type: String,
        val text: String,
        val align: String,
        val font: String,
        val textV2: String?
    ) {

        /**
         * Hero, Body and Action all build their text through this parser, so changing a default
         * here changes it in all three places.
         */
        companion object ContentParser {

            fun parse(jsonObject: JSONObject): Content {

                val color = jsonObject.optString("color", "#000000")
                // optInt truncates a fractional value, so 18.7 becomes 18; a missing or
                // non-numeric size also gives 18.
                val size = jsonObject.optInt("size", 18)
                val type = jsonObject.optString("_type", "")
                val text = jsonObject.optString("text", "")
                val align = jsonObject.optString("align", "center")
                val font = jsonObject.optString("font", "system-regular")
                val textV2 = jsonObject.optStringOrNull("textV2", null)

                return Content(color, size, type, text, align, font, textV2)

            }
        }


        fun toJson(): JSONObject {
            val json = JSONObject()
            json.put("color", color)
            json.put("size", size)
            json.put("_type", type)
            json.put("text", text)
            json.put("align", align)
            json.put("font", font)
            json.put("textV2", textV2)
            return json
        }
    }


    companion object FbPushCardParser {
        /**
         * For an empty object, this yields size "medium", contentInset 10f, cornerRadius 16f,
         * empty version and backdropColor, and null alert, hero, body and actions.
         */
        fun parse(jsonObject: JSONObject): FbPushCard {
            val size = jsonObject.optString("size", "medium")
            val alert = jsonObject.optJSONObject("alert")?.let { Alert.parse(it) }
            val contentInset = jsonObject.optDouble("contentInset", 10.0).toFloat()
            val hero = jsonObject.optJSONObject("hero")?.let { Hero.parse(it) }
            val body = jsonObject.optJSONObject("body")?.let { Body.parse(it) }
            val actions = jsonObject.optJSONObject("actions")?.let { Actions.parse(it) }
            val version = jsonObject.optString("version", "")
            val backdropColor = jsonObject.optString("backdropColor", "")
            val cornerRadius = jsonObject.optDouble("cornerRadius", 16.0).toFloat()

            return FbPushCard(size, alert, contentInset, hero, body, actions, version, backdropColor, cornerRadius)
        }
    }

    /**
     * Null nested parts are dropped by put, so the card parsed from an empty object serializes to
     * exactly five keys: size, contentInset, version, backdropColor and cornerRadius.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("size", size)
        json.put("alert", alert?.toJson())
        json.put("contentInset", contentInset)
        json.put("hero", hero?.toJson())
        json.put("body", body?.toJson())
        json.put("actions", actions?.toJson())
        json.put("version", version)
        json.put("backdropColor", backdropColor)
        json.put("cornerRadius", cornerRadius)
        return json
    }
}
