/*
 * The media types registered with Apache Tika, by their canonical names and their aliases.
 */
package eu.bratavex.validator2.validation.utils;

import org.apache.tika.mime.MediaType;
import org.apache.tika.mime.MediaTypeRegistry;
import org.apache.tika.mime.MimeTypes;

public final class MediaTypes {

    private static final MediaTypeRegistry REGISTRY = MimeTypes.getDefaultMimeTypes().getMediaTypeRegistry();

    private MediaTypes() {
    }

    /**
     * True when the value, without its parameters, is a registered type or an alias of one.
     */
    public static boolean contains(String value) {
        MediaType type = MediaType.parse(value);
        return type != null && REGISTRY.getTypes().contains(REGISTRY.normalize(type.getBaseType()));
    }
}
