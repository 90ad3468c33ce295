var lang = {
    DeviceName:"Water heater",
};
