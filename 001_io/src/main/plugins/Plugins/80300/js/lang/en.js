var lang = {
    DeviceName:"BLE gateway",
};
