// Stand-in for a callback interface of Sentry's Android SDK, Scope.IWithPropagationContext (short name
// c0; the real one takes the real PropagationContext, G0 here): handed the scope's propagation
// context (io.sentry.G0), as DispatchAdapter implements it.
package io.sentry;

public interface IWithPropagationContext {
    void accept(G0 propagationContext);
}
