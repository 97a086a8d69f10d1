/*
 * Builds a LiteMessage with copy-on-write. An immutable default instance seeds a mutable working
 * instance. buildPartial freezes the working instance in place and returns it, and ensureMutable
 * swaps a frozen instance for a fresh mutable copy merged from it. Setters therefore need
 * ensureMutable after any buildPartial, build or clone.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
    public final LiteMessage defaultInstance;
    public LiteMessage instance;

    public MessageBuilder(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        // The default instance is shared, so a mutable one is rejected before any copy is made
        // from it.
        if (defaultInstance.isMutable()) {
            Assert.failArgument("Default instance must be immutable.");
            throw null;
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    public final LiteMessage build() {
        LiteMessage buildPartial = buildPartial();
        buildPartial.getClass();
        // Freezes the message as buildPartial does, then throws UninitializedException unless it
        // passes the initialization check.
        if (LiteMessage.isInitialized(buildPartial, true)) {
            return buildPartial;
        }
        throw new UninitializedException();
    }

    public final LiteMessage buildPartial() {
        if (!this.instance.isMutable()) {
            return this.instance;
        }
        LiteMessage message = this.instance;
        message.getClass();
        SchemaRegistry registry = SchemaRegistry.INSTANCE;
        registry.getClass();
        // The schema freezes the message's contents before the message is marked immutable. Later
        // calls then return the same instance with no further work.
        registry.schemaFor(message.getClass()).makeImmutable(message);
        message.markImmutable();
        return this.instance;
    }

    public final void ensureMutable() {
        if (this.instance.isMutable()) {
            return;
        }
        LiteMessage copy = this.defaultInstance.newMutableInstance();
        LiteMessage message = this.instance;
        SchemaRegistry registry = SchemaRegistry.INSTANCE;
        registry.getClass();
        // Copies the frozen instance's fields into a new mutable instance from the default,
        // leaving the frozen one unchanged for anyone who holds it.
        registry.schemaFor(copy.getClass()).mergeFrom(copy, message);
        this.instance = copy;
    }

    @Override
    public final Object clone() {
        MessageBuilder messageBuilder = (MessageBuilder) this.defaultInstance.dynamicMethod(5);
        // Freezes this builder's instance and shares it with the new builder. Each builder copies
        // it before its next change.
        messageBuilder.instance = buildPartial();
        return messageBuilder;
    }
}
