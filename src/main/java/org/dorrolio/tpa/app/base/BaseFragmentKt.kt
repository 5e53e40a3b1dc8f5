package org.dorrolio.tpa.app.base
