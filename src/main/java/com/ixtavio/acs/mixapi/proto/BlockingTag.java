/*
 * Holds a proto3 message with two int32 numbers, four strings and a repeated list of messages of
 * the same type, so one value can form a tree of any depth. The Wire adapter decodes by filling a
 * Builder tag by tag and appending each nested entry to its list. It encodes by skipping zero
 * numbers and empty strings and recursing into the children. Messages are immutable: newBuilder()
 * copies the fields into a Builder with its own mutable list. build() passes them back through the
 * constructor, which checks the strings and freezes a copy of the list.
 */
package com.ixtavio.acs.mixapi.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okio.ByteString;

public final class BlockingTag extends Message<BlockingTag, BlockingTag.Builder> {
    public static final ProtoAdapter<BlockingTag> ADAPTER = new ProtoAdapter_BlockingTag();

    private static final long serialVersionUID = 0L;

    /**
     * Uses signed int32 encoding, so a negative id such as -1 costs 10 varint bytes plus 1 key
     * byte, 11 in all, while 0 is not written at all.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY)
    public final int id;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    public final String name;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    public final String desc;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    public final String transparent;

    /**
     * Each child is written as its own tag-5 entry and read back with this same adapter, so
     * nesting recurses through BlockingTag.ADAPTER. An empty list writes nothing.
     */
    @WireField(tag = 5, adapter = "com.ixtavio.acs.mixapi.proto.BlockingTag#ADAPTER", label = WireField.Label.REPEATED)
    public final List<BlockingTag> tags;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY)
    public final int type;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY)
    public final String url;

    public BlockingTag(int id, String name, String desc, String transparent, List<BlockingTag> tags, int type, String url) {
        this( id,  name, desc, transparent, tags,  type, url, ByteString.EMPTY);
    }

    /**
     * A null string raises IllegalArgumentException naming that field, checked in declaration
     * order. tags is stored as an unmodifiable copy, so later changes to a Builder's list do not
     * reach this message.
     */
    public BlockingTag(int id, String name, String desc, String transparent, List<BlockingTag> tags, int type, String url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        if (name == null) {
            throw new IllegalArgumentException("name == null");
        }
        this.name = name;
        if (desc == null) {
            throw new IllegalArgumentException("desc == null");
        }
        this.desc = desc;
        if (transparent == null) {
            throw new IllegalArgumentException("transparent == null");
        }
        this.transparent = transparent;
        this.tags = Internal.immutableCopyOf("tags", tags);
        this.type = type;
        if (url == null) {
            throw new IllegalArgumentException("url == null");
        }
        this.url = url;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.name = name;
        builder.desc = desc;
        builder.transparent = transparent;
        // Gives the Builder a mutable copy, so adding to builder.tags, as redact does, leaves this
        // message's list untouched.
        builder.tags = Internal.copyOf(tags);
        builder.type = type;
        builder.url = url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BlockingTag)) {
            return false;
        } else {
            BlockingTag o = (BlockingTag)other;
            // List equality calls each child's equals, so the comparison recurses through the
            // whole tree. Unknown bytes count at every level.
            return unknownFields().equals(o.unknownFields())
                    && Internal.equals(id, o.id)
                    && Internal.equals(name, o.name)
                    && Internal.equals(desc, o.desc)
                    && Internal.equals(transparent, o.transparent)
                    && tags.equals(o.tags)
                    && Internal.equals(type, o.type)
                    && Internal.equals(url, o.url);
        }
    }

    @Override
    public int hashCode() {
        // Cached in the field inherited from Message, with 0 meaning unset. tags.hashCode() asks
        // each child, and each child caches its own hash, so a deep tree is hashed once and then
        // reused.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + Integer.hashCode(id);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (desc != null ? desc.hashCode() : 0);
            result = result * 37 + (transparent != null ? transparent.hashCode() : 0);
            result = result * 37 + tags.hashCode();
            result = result * 37 + Integer.hashCode(type);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Every part begins with ", " and id always comes first, so the final replace swaps that
        // leading ", " for "BlockingTag{". The child list is printed only when non-empty, through
        // the children's own toString.
        StringBuilder builder = new StringBuilder();
        builder.append(", id=");
        builder.append(id);
        if (name != null) {
            builder.append(", name=");
            builder.append(Internal.sanitize(name));
        }
        if (desc != null) {
            builder.append(", desc=");
            builder.append(Internal.sanitize(desc));
        }
        if (transparent != null) {
            builder.append(", transparent=");
            builder.append(Internal.sanitize(transparent));
        }
        if (!tags.isEmpty()) {
            builder.append(", tags=");
            builder.append(tags);
        }
        builder.append(", type=");
        builder.append(type);
        if (url != null) {
            builder.append(", url=");
            builder.append(Internal.sanitize(url));
        }
        return builder.replace(0, 2, "BlockingTag{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BlockingTag, Builder> {
        public int id;

        public String name;

        public String desc;

        public String transparent;

        public java.util.List<BlockingTag> tags;

        public int type;

        public String url;

        /**
         * The list starts empty and mutable, which decode relies on when it appends to tags
         * directly. The other defaults equal the proto3 defaults.
         */
        public Builder() {
            id = 0;
            name = "";
            desc = "";
            transparent = "";
            tags = Internal.newMutableList();
            type = 0;
            url = "";
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder transparent(String transparent) {
            this.transparent = transparent;
            return this;
        }

        /**
         * The elements are checked for null, but the caller's own list is kept rather than a copy.
         * The copy is made only in build(), so changing the passed list before build() changes the
         * result.
         */
        public Builder tags(List<BlockingTag> tags) {
            Internal.checkElementsNotNull(tags);
            this.tags = tags;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        @Override
        public BlockingTag build() {
            return new BlockingTag(id, name, desc, transparent, tags, type, url, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_BlockingTag extends ProtoAdapter<BlockingTag> {
        public ProtoAdapter_BlockingTag() {
            // Proto3 syntax is why the encoders below skip fields equal to 0 or the empty string.
            super(FieldEncoding.LENGTH_DELIMITED, BlockingTag.class, "type.googleapis.com/proto.BlockingTag", Syntax.PROTO_3, null, "MixResponse.proto");
        }

        @Override
        public int encodedSize(BlockingTag value) {
            // Must equal the byte count encode writes, because it sizes the length prefix of each
            // nested tag-5 entry. For example, id 5 and name "ab" alone give 2 bytes for tag 1 and
            // 1 + 1 + 2 = 4 for tag 2, 6 in all.
            int size = 0;
            if (!Integer.valueOf(value.id).equals(0)) {
                size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id);
            }
            if (!Objects.equals(value.name, "")) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name);
            }
            if (!Objects.equals(value.desc, "")) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.desc);
            }
            if (!Objects.equals(value.transparent, "")) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.transparent);
            }
            // For every child this adds a key byte, a varint length and that child's own
            // encodedSize, so the call recurses down the tree.
            size += BlockingTag.ADAPTER.asRepeated().encodedSizeWithTag(5, value.tags);
            if (!Integer.valueOf(value.type).equals(0)) {
                size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.type);
            }
            if (!Objects.equals(value.url, "")) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.url);
            }
            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, BlockingTag value) throws IOException {
            if (!Integer.valueOf(value.id).equals(0)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
            }
            if (!Objects.equals(value.name, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            }
            if (!Objects.equals(value.desc, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.desc);
            }
            if (!Objects.equals(value.transparent, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.transparent);
            }
            BlockingTag.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.tags);
            if (!Integer.valueOf(value.type).equals(0)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.type);
            }
            if (!Objects.equals(value.url, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.url);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, BlockingTag value) throws IOException {
            // The reverse writer fills from the end, so unknown bytes go in first and tags run
            // from 7 down to 1. This lets nested children be written without sizing them first,
            // and the finished bytes match the forward order.
            writer.writeBytes(value.unknownFields());
            if (!Objects.equals(value.url, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.url);
            }
            if (!Integer.valueOf(value.type).equals(0)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.type);
            }
            BlockingTag.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.tags);
            if (!Objects.equals(value.transparent, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.transparent);
            }
            if (!Objects.equals(value.desc, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.desc);
            }
            if (!Objects.equals(value.name, "")) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            }
            if (!Integer.valueOf(value.id).equals(0)) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
            }
        }

        @Override
        public BlockingTag decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (;;) {
                // -1 marks the end of this message's bytes; for a nested child, that scope was
                // opened by its own beginMessage.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                } else {
                    switch (tag) {
                        case 1: {
                            builder.id(ProtoAdapter.INT32.decode(reader));
                            break;
                        }
                        case 2: {
                            builder.name(ProtoAdapter.STRING.decode(reader));
                            break;
                        }
                        case 3: {
                            builder.desc(ProtoAdapter.STRING.decode(reader));
                            break;
                        }
                        case 4: {
                            builder.transparent(ProtoAdapter.STRING.decode(reader));
                            break;
                        }
                        case 5: {
                            // Appends rather than replaces, so tag-5 entries collect in wire order
                            // while other tags overwrite. Each entry is decoded recursively, so
                            // the depth follows the input.
                            builder.tags.add(BlockingTag.ADAPTER.decode(reader));
                            break;
                        }
                        case 6: {
                            builder.type(ProtoAdapter.INT32.decode(reader));
                            break;
                        }
                        case 7: {
                            builder.url(ProtoAdapter.STRING.decode(reader));
                            break;
                        }
                        default: {
                            // Unknown tags are buffered by the reader and handed back by
                            // endMessageAndGetUnknownFields, so they survive a decode and
                            // re-encode.
                            reader.readUnknownField(tag);
                        }
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public BlockingTag redact(BlockingTag value) {
            Builder builder = value.newBuilder();
            // Redacts every child with this same adapter, so unknown bytes are removed at every
            // depth of the tree, not only at the top. The named fields are kept as they are.
            Internal.redactElements(builder.tags, BlockingTag.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }

    }
}
