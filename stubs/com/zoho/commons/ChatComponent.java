// Stand-in for Zoho SalesIQ's ChatComponent (Zoho's own repository, not on Maven Central).
package com.zoho.commons;

public enum ChatComponent {
    prechatForm
}
