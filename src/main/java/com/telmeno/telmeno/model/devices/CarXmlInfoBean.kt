/*
 * Nested data classes describe a car model: XmlInfo holds paths, model name, version, date, a map
 * of installed versions and a list of LanguageInfo, each of which holds its own TextInfo and
 * ReadmeInfo lists. Every class overrides toString with a brace-style format, so printing one
 * XmlInfo renders the whole tree.
 */
package com.telmeno.telmeno.model.devices

class CarXmlInfoBean {

    data class XmlInfo(
        var fileRootPath: String,
        var filePath: String,
        var modelName: String,
        var version: String,
        var date: String,
        var installedVersions: Map<String, String>,
        var languages: List<LanguageInfo>
    ) {
        /**
         * The installedVersions map is printed under the label versions, and the map and list use
         * their elements' toString, so nested LanguageInfo entries appear in the format below.
         */
        override fun toString(): String {
            return "XmlInfo{" +
                "fileRootPath='" + fileRootPath + '\'' +
                ", filePath='" + filePath + '\'' +
                ", modelName='" + modelName + '\'' +
                ", version='" + version + '\'' +
                ", date='" + date + '\'' +
                ", versions=" + installedVersions +
                ", languages=" + languages +
                '}'
        }
    }

    /**
     * Equality and hashing still come from the data class and cover the texts and readmes lists
     * too.
     */
    data class LanguageInfo(
        var id: String,
        var code : String, // 语言类型
        var texts: List<TextInfo>,
        var readmes: List<ReadmeInfo>
    ) {
        override fun toString(): String {
            return "LanguageInfo{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", texts=" + texts +
                ", readmes=" + readmes +
                '}'
        }
    }

    data class TextInfo(
        var index: String,
        var name: String
    ) {
        override fun toString(): String {
            return "TextInfo{" +
                "index='" + index + '\'' +
                ", name='" + name + '\'' +
                '}'
        }
    }

    data class ReadmeInfo(
        var content: String
    ) {
        override fun toString(): String {
            return "ReadmeInfo{" +
                "content='" + content + '\'' +
                '}'
        }
    }

}
