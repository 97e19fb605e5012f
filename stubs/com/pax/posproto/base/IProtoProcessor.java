// Stand-in for PAX POSLink's IProtoProcessor (vendor SDK, not on Maven Central): the type of a protocol processor.
package com.pax.posproto.base;

public interface IProtoProcessor {
}
